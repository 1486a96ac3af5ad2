/*
 * Wires RegionMonitorActivity to its layout through ButterKnife. bind looks up each view by
 * resource id, casts it and stores it in the activity's field. It gives nine clickable views a
 * debouncing listener that forwards to target.onClick. It returns an InnerUnbinder that remembers
 * those nine views, so that unbind can later detach their listeners and null the bound fields.
 * Views are searched in source, so bind has to run once the activity's content view holds these
 * ids, and a binding can be released only once.
 */
package com.obvotix.jiaxin.region;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.obvotix.jiaxin.R;
import com.obvotix.jiaxin.device.view.MyPlayerWinLayout;
import com.xm.ui.widget.PtzView;

/**
 * T extends RegionMonitorActivity, so the same binding also serves any subclass of the activity,
 * which inherits every field it fills.
 */
public class RegionMonitorActivity$$ViewBinder<T extends RegionMonitorActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails with an error naming the quoted field when the id is absent from
    // source, and castView fails when the view has another type, so a layout missing or changing
    // any of these ids stops bind at that line.
    target.mMainLL = (LinearLayout) finder.castView(finder.findRequiredView(source, R.id.ll_main, "field 'mMainLL'"), R.id.ll_main, "field 'mMainLL'");
    target.rl_btn_menu = (RelativeLayout) finder.castView(finder.findRequiredView(source, R.id.rl_btn_menu, "field 'rl_btn_menu'"), R.id.rl_btn_menu, "field 'rl_btn_menu'");
    target.rl_btn_back = (RelativeLayout) finder.castView(finder.findRequiredView(source, R.id.rl_btn_back, "field 'rl_btn_back'"), R.id.rl_btn_back, "field 'rl_btn_back'");
    target.rlOptsButton = (RelativeLayout) finder.castView(finder.findRequiredView(source, R.id.rlOptsButton, "field 'rlOptsButton'"), R.id.rlOptsButton, "field 'rlOptsButton'");
    target.playWndLayout = (MyPlayerWinLayout) finder.castView(finder.findRequiredView(source, R.id.layoutPlayWnd, "field 'playWndLayout'"), R.id.layoutPlayWnd, "field 'playWndLayout'");
    target.wndLayout = (RelativeLayout) finder.castView(finder.findRequiredView(source, R.id.wnd_layout, "field 'wndLayout'"), R.id.wnd_layout, "field 'wndLayout'");
    target.rlBtnContainer = (RelativeLayout) finder.castView(finder.findRequiredView(source, R.id.rl_btn_container, "field 'rlBtnContainer'"), R.id.rl_btn_container, "field 'rlBtnContainer'");
    // For views that also have a click handler, the found view is stored in the unbinder before
    // its listener is set, so unbind can later remove exactly the listener installed here.
    view = finder.findRequiredView(source, R.id.iv_btn_menu, "field 'btnMenuIV' and method 'onClick'");
    target.btnMenuIV = (ImageView) finder.castView(view, R.id.iv_btn_menu, "field 'btnMenuIV'");
    unbinder.btnMenuView = view;
    // DebouncingOnClickListener passes a click on to doClick and drops rapid repeats; every
    // handler in this method calls the same target.onClick, which tells the views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ivClose, "field 'ivClose' and method 'onClick'");
    target.ivClose = (ImageView) finder.castView(view, R.id.ivClose, "field 'ivClose'");
    unbinder.closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ivShengYin, "field 'ivShengYin' and method 'onClick'");
    target.ivShengYin = (ImageView) finder.castView(view, R.id.ivShengYin, "field 'ivShengYin'");
    unbinder.shengYinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ivHdOrSd, "field 'ivHdOrSd' and method 'onClick'");
    target.ivHdOrSd = (ImageView) finder.castView(view, R.id.ivHdOrSd, "field 'ivHdOrSd'");
    unbinder.hdOrSdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ivCamera, "field 'ivCamera' and method 'onClick'");
    target.ivCamera = (ImageView) finder.castView(view, R.id.ivCamera, "field 'ivCamera'");
    unbinder.cameraView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ivKaCunHuiKan, "field 'ivKaCunHuiKan' and method 'onClick'");
    target.ivKaCunHuiKan = (ImageView) finder.castView(view, R.id.ivKaCunHuiKan, "field 'ivKaCunHuiKan'");
    unbinder.kaCunHuiKanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ivLongDuiJiang, "field 'ivLongDuiJiang' and method 'onClick'");
    target.ivLongDuiJiang = (ImageView) finder.castView(view, R.id.ivLongDuiJiang, "field 'ivLongDuiJiang'");
    unbinder.longDuiJiangView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ivRecord, "field 'ivRecord' and method 'onClick'");
    target.ivRecord = (ImageView) finder.castView(view, R.id.ivRecord, "field 'ivRecord'");
    unbinder.recordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llYunCotrl = (RelativeLayout) finder.castView(finder.findRequiredView(source, R.id.llYunCotrl, "field 'llYunCotrl'"), R.id.llYunCotrl, "field 'llYunCotrl'");
    target.ptzView = (PtzView) finder.castView(finder.findRequiredView(source, R.id.ptzView, "field 'ptzView'"), R.id.ptzView, "field 'ptzView'");
    // The back button has a click handler but no field, so the unbinder holds the only reference
    // kept to it.
    view = finder.findRequiredView(source, R.id.iv_btn_back, "method 'onClick'");
    unbinder.backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  /** Creates the unbinder to be used for binding results views. */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Keeps the target until unbind, plus the nine views whose listeners must be removed; bind fills
   * these view fields directly after construction.
   */
  protected static class InnerUnbinder<T extends RegionMonitorActivity> implements Unbinder {
    private T target;

    View btnMenuView;

    View closeView;

    View shengYinView;

    View hdOrSdView;

    View cameraView;

    View kaCunHuiKanView;

    View longDuiJiangView;

    View recordView;

    View backView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      T target = this.target;
      // A second unbind finds target already null and throws, so each binding can be released only
      // once.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Clearing target after the reset marks this unbinder as spent and drops its hold on the
      // activity.
      this.target = null;
    }

    /**
     * Each listener is removed before its matching field is nulled, so the views no longer hold
     * listeners that call back into the activity; a subclass can override this to clear more.
     */
    protected void unbind(T target) {
      target.mMainLL = null;
      target.rl_btn_menu = null;
      target.rl_btn_back = null;
      target.rlOptsButton = null;
      target.playWndLayout = null;
      target.wndLayout = null;
      target.rlBtnContainer = null;
      btnMenuView.setOnClickListener(null);
      target.btnMenuIV = null;
      closeView.setOnClickListener(null);
      target.ivClose = null;
      shengYinView.setOnClickListener(null);
      target.ivShengYin = null;
      hdOrSdView.setOnClickListener(null);
      target.ivHdOrSd = null;
      cameraView.setOnClickListener(null);
      target.ivCamera = null;
      kaCunHuiKanView.setOnClickListener(null);
      target.ivKaCunHuiKan = null;
      longDuiJiangView.setOnClickListener(null);
      target.ivLongDuiJiang = null;
      recordView.setOnClickListener(null);
      target.ivRecord = null;
      target.llYunCotrl = null;
      target.ptzView = null;
      backView.setOnClickListener(null);
    }
  }
}
