/*
 * Stand-in for MagicIndicator (net.lucode.hackware.magicindicator.buildins.commonnavigator.abs
 * .IPagerTitleView), written for this project: no registry serves the library.
 */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

/**
 * One tab title; told when its page becomes or stops being the selected one.
 */
public interface IPagerTitleView {

    void onSelected(int index, int totalCount);

    void onDeselected(int index, int totalCount);
}
