/*
 * Checks the wine dialog's rating row and taste bars after they are built in code. onFinishInflate
 * is called by hand, because no inflater calls it on a view built directly. The assertions then
 * read the children and layout weights each view set.
 */
package com.samsung.android.app.smartcapture.solution.vivino.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.samsung.android.app.smartcapture.solution.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The wine dialog's rating stars and taste bars, inflated from their layouts.
 */
@RunWith(RobolectricTestRunner.class)
public class WineViewsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void ratingShowsFullHalfAndEmptyStars() {
        CustomRatingLayout rating = new CustomRatingLayout(context);
        // Once onFinishInflate has run, starArray holds the five star images that setRating
        // updates.
        rating.onFinishInflate();

        // A rating of 3.5 gives three full stars, one half star and one empty star.
        rating.setRating(3.5f);

        int[] expected = {R.drawable.ic_star_full_ic, R.drawable.ic_star_full_ic, R.drawable.ic_star_full_ic,
                R.drawable.ic_star_half_ic, R.drawable.ic_star_empty_ic};
        for (int i = 0; i < 5; i++) {
            ImageView star = rating.starArray[i];
            // Robolectric's shadow records which resource each drawable came from, so the star
            // image is compared by resource id.
            assertEquals("star " + i, expected[i], shadowOf(star.getDrawable()).getCreatedFromResId());
        }
    }

    @Test
    public void tasteBarSplitsItsWidthAndCapsAtTheScaleMaximum() {
        AcidityTasteBar acidity = new AcidityTasteBar(context, null);
        acidity.onFinishInflate();
        acidity.setTasteValue(2);
        // An acidity of 2 gives weights of 2 and 1, a scale of 3 split between the filled and
        // empty parts.
        assertEquals(2f, ((LinearLayout.LayoutParams) acidity.valueBar.getLayoutParams()).weight, 0f);
        assertEquals(1f, ((LinearLayout.LayoutParams) acidity.emptyValueBar.getLayoutParams()).weight, 0f);

        BodyTasteBar body = new BodyTasteBar(context, null);
        body.onFinishInflate();
        body.setTasteValue(7);
        // A body of 7 is capped at the scale maximum: the filled part gets weight 5 and the empty
        // part 0.
        assertEquals(5f, ((LinearLayout.LayoutParams) body.valueBar.getLayoutParams()).weight, 0f);
        assertEquals(0f, ((LinearLayout.LayoutParams) body.emptyValueBar.getLayoutParams()).weight, 0f);
    }
}
