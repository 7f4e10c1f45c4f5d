// Stand-in for org.taptwo.android.widget.FlowIndicator of android-viewflow (Patrik Åkerfeldt, Apache-2.0; an
// Eclipse library project, not served by any registry): an indicator a ViewFlow tells of the shown page.
package org.taptwo.android.widget;

public interface FlowIndicator {

    void setViewFlow(ViewFlow view);

    void onSwitched(int position, int count);
}
