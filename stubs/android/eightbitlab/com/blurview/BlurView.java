// Stands in for BlurView (eightbitlab.com.blurview), which no registry serves: a plain FrameLayout that
// shows its children without blurring what lies behind them.
package eightbitlab.com.blurview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class BlurView extends FrameLayout {
  public BlurView(Context context) {
    super(context);
  }

  public BlurView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }
}
