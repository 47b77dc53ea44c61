/*
 * Butter Knife binding for VideoImageDisplayActivity: the constructor finds the required
 * LinearLayout backLin7 in the source view and stores it on the activity, and unbind clears that
 * field and the target, throwing if called a second time.
 */
package com.lemon.dsexport.UserInterface;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lemon.dsexport.R;

public class VideoImageDisplayActivity_ViewBinding implements Unbinder {
  private VideoImageDisplayActivity target;

  public VideoImageDisplayActivity_ViewBinding(VideoImageDisplayActivity target, View source) {
    this.target = target;

    target.backLin7 = Utils.findRequiredViewAsType(source, R.id.backLin7, "field 'backLin7'", LinearLayout.class);
  }

  public void unbind() {
    VideoImageDisplayActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backLin7 = null;
  }
}
