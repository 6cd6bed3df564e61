/** Stand-in for MagicIndicator's IPagerNavigator: what a MagicIndicator hosts and tells of page changes. */
package net.lucode.hackware.magicindicator.abs;

/**
 * Unlike the library, this has no scroll, detach or data-change callbacks.
 */
public interface IPagerNavigator {
    void onAttachToMagicIndicator();

    void onPageSelected(int position);
}
