/** Stand-in for MagicIndicator's IPagerIndicator: marks the title of the selected page. */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.view.View;

public interface IPagerIndicator {
    /**
     * The library passes a page position here, not the title view.
     */
    void onPageSelected(View selectedTitle);
}
