package slider;

import android.view.ViewTreeObserver;

import com.google.android.material.slider.Slider;

/**
 * Forwards view tree scroll changes to the slider.
 */
public final class SliderScrollListener implements ViewTreeObserver.OnScrollChangedListener {

  public final Slider slider;

  public SliderScrollListener(Slider slider) {
    this.slider = slider;
  }

  @Override
  public void onScrollChanged() {
    // Runs on every scroll change of the view tree, with no filtering and no state kept here.
    slider.w();
  }
}
