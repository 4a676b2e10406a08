/*
 * Stand-in for MagicIndicator (net.lucode.hackware.magicindicator.abs.IPagerNavigator), written for
 * this project: no registry serves the library.
 */
package net.lucode.hackware.magicindicator.abs;

/**
 * What a MagicIndicator shows: it builds its views when attached and follows the pager.
 */
public interface IPagerNavigator {

    void onAttachToMagicIndicator();

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);
}
