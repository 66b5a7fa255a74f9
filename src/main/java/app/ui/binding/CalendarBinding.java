/*
 * Binds a ConstraintLayout root to a calendar view and an included header. The static bind looks
 * up each child by resource id and fails fast if either one is absent. Instances come only from
 * bind, because the constructor is private. The header view is wrapped by CardHeaderBinding.bind
 * before the outer object is built.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;

public final class CalendarBinding {
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mRootView;

    @NonNull
    public final com.kizitonwose.calendar.view.CalendarView calendarView;

    @NonNull
    public final CardHeaderBinding calendarHeader;

    private CalendarBinding(@NonNull androidx.constraintlayout.widget.ConstraintLayout rootView,
        @NonNull com.kizitonwose.calendar.view.CalendarView calendarView,
        @NonNull CardHeaderBinding calendarHeader) {
        this.mRootView = rootView;
        this.calendarView = calendarView;
        this.calendarHeader = calendarHeader;
    }

    @NonNull
    public static CalendarBinding bind(@NonNull View rootView) {
        // Set before each lookup, so that after a break it names the view that was missing and the
        // exception reports that id.
        int id;
        missingId: {
            id = 2131362031;
            com.kizitonwose.calendar.view.CalendarView calendarView = (com.kizitonwose.calendar.view.CalendarView) ViewBindings.findChildViewById(rootView, 2131362031);
            if (calendarView == null) {
                break missingId;
            }

            id = 2131362694;
            View calendarHeader = ViewBindings.findChildViewById(rootView, 2131362694);
            if (calendarHeader == null) {
                break missingId;
            }
            CardHeaderBinding binding_headerBinding = CardHeaderBinding.bind(calendarHeader);

            // The root must be a ConstraintLayout; any other root type throws ClassCastException
            // here, even after both children were found.
            return new CalendarBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, calendarView, binding_headerBinding);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return mRootView;
    }
}
