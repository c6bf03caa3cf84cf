/*
 * Looks up the six TextView fields of InformationBYOBActivity by resource id under a source view
 * and assigns them, checking the type of each. unbind sets them back to null. The one-argument
 * constructor searches the window's decor view, so it needs the content layout to be set first.
 * Both the constructor and unbind also run BaseActivity_ViewBinding for the parent's fields.
 * unbind can run only once.
 */
package site.dramerel.telepodopsapplication.activites;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import site.dramerel.telepodopsapplication.BaseActivity_ViewBinding;
import site.dramerel.telepodopsapplication.R;

public class InformationBYOBActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Cleared to null by unbind, which is how a second unbind call is detected.
   */
  private InformationBYOBActivity target;

  @UiThread
  public InformationBYOBActivity_ViewBinding(InformationBYOBActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InformationBYOBActivity_ViewBinding(InformationBYOBActivity target, View source) {
    super(target, source);

    this.target = target;

    // A missing id or a non-TextView view throws, with a message naming the field, instead of
    // leaving the field null.
    target.infoScooterNumValue = Utils.findRequiredViewAsType(source, R.id.information_scooter_num_value, "field 'infoScooterNumValue'", TextView.class);
    target.infoStartTimeValue = Utils.findRequiredViewAsType(source, R.id.information_start_value, "field 'infoStartTimeValue'", TextView.class);
    target.infoStartPodValue = Utils.findRequiredViewAsType(source, R.id.information_start_pod_value, "field 'infoStartPodValue'", TextView.class);
    target.infoEndTimeValue = Utils.findRequiredViewAsType(source, R.id.information_end_value, "field 'infoEndTimeValue'", TextView.class);
    target.infoEndPodValue = Utils.findRequiredViewAsType(source, R.id.information_end_pod_value, "field 'infoEndPodValue'", TextView.class);
    target.infoInstructions = Utils.findRequiredViewAsType(source, R.id.information_instructions, "field 'infoInstructions'", TextView.class);
  }

  @Override
  public void unbind() {
    InformationBYOBActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.infoScooterNumValue = null;
    target.infoStartTimeValue = null;
    target.infoStartPodValue = null;
    target.infoEndTimeValue = null;
    target.infoEndPodValue = null;
    target.infoInstructions = null;

    // The parent clears its own bindings only after this class has cleared its fields.
    super.unbind();
  }
}
