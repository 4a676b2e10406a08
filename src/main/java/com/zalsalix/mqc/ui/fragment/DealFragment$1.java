/*
 * Handles child-view clicks in the deal list. Each click is packed into a join point and a
 * closure, which are handed to SingleClickAspect.aroundJoinPoint along with the @JSingleClick
 * annotation; if the aspect proceeds, the closure runs handleItemClick. For the status button,
 * handleItemClick opens a password dialog, and its callback passes the row position and the
 * password to confirmTrade, which calls DealFragment.gotoTrade with the row's id. The join-point
 * static part is built once in the static initializer, while the annotation is looked up on the
 * first click and then cached.
 */
package com.zalsalix.mqc.ui.fragment;

import android.view.View;

import com.brasano.aspectj.annotation.JSingleClick;
import com.brasano.aspectj.aspectj.SingleClickAspect;
import com.brasano.common.utils.SystemUtils;
import com.brasano.common.utils.dialog.JDialog;
import com.brasano.common.utils.dialog.JDialogType;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zalsalix.mqc.R;

import java.lang.annotation.Annotation;
import java.util.Objects;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

class DealFragment$1 implements BaseQuickAdapter.OnItemChildClickListener {
	// Cached @JSingleClick annotation and join point of onItemChildClick
	private static Annotation onItemClickAnnotation;
	private static JoinPoint.StaticPart onItemClickJoinPoint;
	/**
	 * The owning fragment supplies the dialog context and the adapter whose rows confirmTrade
	 * reads.
	 */
	final DealFragment outer;

	static {
		initOnItemClickJoinPoint();
	}

	private static void initOnItemClickJoinPoint() {
		Factory factory = new Factory("DealFragment.java", DealFragment$1.class);
		onItemClickJoinPoint = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "onItemChildClick", "com.zalsalix.mqc.ui.fragment.DealFragment$1",
				"com.chad.library.adapter.base.BaseQuickAdapter:android.view.View:int", "adapter:view:position", "",
				"void"), 127);
	}

	DealFragment$1(DealFragment fragment) {
		this.outer = fragment;
	}

	// Original body of onItemChildClick, invoked by the aspect through DealFragment$1$AjcClosure1
	static final void handleItemClick(DealFragment$1 listener, BaseQuickAdapter adapter, View v, int position, JoinPoint joinPoint) {
		// Clicks on any other child view of a row are ignored.
		if (v.getId() == R.id.btn_item_deal_status) {
			new JDialog.Builder(listener.outer.context, JDialogType.PASSWORD).setWidth(SystemUtils.dp2px(listener.outer.context, 320.0F))
					.setPasswordCallback(pwd -> listener.confirmTrade(position, pwd)).build().show();
		}
	}

	@Override
	@JSingleClick
	public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
		try {
			JoinPoint joinPoint = Factory.makeJP(onItemClickJoinPoint, this, this, new Object[] {adapter, view, Conversions.intObject(position)});
			SingleClickAspect aspect = SingleClickAspect.aspectOf();
			// The order here is the contract with DealFragment$1$AjcClosure1.run, which reads
			// these slots by index.
			Object[] state = {this, adapter, view, Conversions.intObject(position), joinPoint};
			ProceedingJoinPoint proceedingJoinPoint = new DealFragment$1$AjcClosure1(state).linkClosureAndJoinPoint(69648);
			Annotation annotation = onItemClickAnnotation;
			// Reflection runs only while the cache is empty, so usually just on the first click; a
			// null result would simply be looked up again next time.
			if (annotation == null) {
				annotation = DealFragment$1.class
						.getDeclaredMethod("onItemChildClick", BaseQuickAdapter.class, View.class, int.class)
						.getAnnotation(JSingleClick.class);
				onItemClickAnnotation = annotation;
			}
			aspect.aroundJoinPoint(proceedingJoinPoint, (JSingleClick) annotation);
		} catch (Throwable thrown) {
			// Passes any throwable from the aspect or the handler through unchanged instead of
			// wrapping it.
			throw rethrow(thrown);
		}
	}

	private void confirmTrade(int position, String pwd) {
		DealFragment fragment = outer;
		// The row is read when the password is confirmed, not when the button was tapped;
		// requireNonNull throws NullPointerException if the adapter has no item for that position.
		fragment.gotoTrade(Objects.requireNonNull(fragment.adapter.getItem(position)).getId(), pwd);
	}

	// Rethrows any throwable without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
