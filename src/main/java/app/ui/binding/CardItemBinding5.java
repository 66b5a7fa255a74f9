/*
 * Holds direct references to the views of one card item layout so callers avoid repeated lookups.
 * inflate creates the view hierarchy and hands its root to bind. bind resolves every child by id
 * and fails fast on the first id it cannot find, and only after every lookup succeeds does it
 * build the binding through the private constructor. After construction the references never
 * change, and the card root is reached through getRoot.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;

import app.R;

@SuppressWarnings("unchecked")
public final class CardItemBinding5 {
	/**
	 * Root of the inflated layout; bind casts the passed view to CardView, so a root of another
	 * type fails there with a ClassCastException.
	 */
	@NonNull
	private final CardView rootView;

	@NonNull
	public final Barrier barrier;

	@NonNull
	public final Button button;

	@NonNull
	public final Guideline startGuideline;

	@NonNull
	public final Guideline endGuideline;

	@NonNull
	public final ImageView imageView;

	@NonNull
	public final RecyclerView recyclerView;

	@NonNull
	public final TextView titleText;

	@NonNull
	public final TextView subtitleText;

	@NonNull
	public final TextView priceText;

	@NonNull
	public final TextView dateText;

	@NonNull
	public final View dividerTop;

	@NonNull
	public final View dividerBottom;

	private CardItemBinding5(@NonNull CardView rootView, @NonNull Barrier barrier,
	                         @NonNull Button button,
	                         @NonNull Guideline startGuideline,
	                         @NonNull Guideline endGuideline,
	                         @NonNull ImageView imageView,
	                         @NonNull RecyclerView recyclerView,
	                         @NonNull TextView titleText,
	                         @NonNull TextView subtitleText,
	                         @NonNull TextView priceText,
	                         @NonNull TextView dateText,
	                         @NonNull View dividerTop, @NonNull View dividerBottom) {
		this.rootView =
			    rootView;
		this.barrier =
			    barrier;
		this.button =
			    button;
		this.startGuideline =
			    startGuideline;
		this.endGuideline =
			    endGuideline;
		this.imageView =
			    imageView;
		this.recyclerView =
			    recyclerView;
		this.titleText =
			    titleText;
		this.subtitleText =
			    subtitleText;
		this.priceText =
			    priceText;
		this.dateText =
			    dateText;
		this.dividerTop =
			    dividerTop;
		this.dividerBottom =
			    dividerBottom;
	}

	@NonNull
	public CardView getRoot() {
		return rootView;
	}

	@NonNull
	public static CardItemBinding5 inflate(@NonNull LayoutInflater inflater,
	                                       @Nullable ViewGroup parent,
	                                       boolean attachToParent) {
		// The parent is passed so the inflater can build layout params for it, but attaching is
		// left false so the inflated root itself comes back, which bind needs; attaching is done
		// separately below.
		View root =
			    inflater.inflate(2131558811 ,
			        parent ,
			        false);
		// When attachToParent is true, parent is dereferenced here, so callers must pass a
		// non-null parent in that case.
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	@NonNull
	public static CardItemBinding5 bind(@NonNull View rootView) {
		// Holds the id currently being looked up; when a lookup fails, the break leaves it
		// pointing at the missing view, which the code after the block reports.
		int id;
		// Each lookup is checked in turn, and the first null result exits this labeled block,
		// skipping the remaining lookups and the constructor call. For example, if title_text is
		// absent, barrier through recycler_view resolve, id is set to R.id.title_text, the break
		// fires, and the thrown message names that resource.
		missingId: {
			id =
		        R.id.barrier;
			Barrier barrier =
				    ((Barrier) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id));
			if (barrier == null) {
				break missingId;
			}
			
			id =
		        R.id.button;
			Button button =
				    ((Button) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id));
			if (button == null) {
				break missingId;
			}
			
			id =
		        R.id.start_guideline;
			Guideline startGuideline =
				    ((Guideline) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id));
			if (startGuideline == null) {
				break missingId;
			}
			
			id =
		        R.id.end_guideline;
			Guideline endGuideline =
				    ((Guideline) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id));
			if (endGuideline == null) {
				break missingId;
			}
			
			id =
		        R.id.image_view;
			ImageView imageView =
				    ((ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id));
			if (imageView == null) {
				break missingId;
			}
			
			id =
		        R.id.recycler_view;
			RecyclerView recyclerView =
				    ((RecyclerView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id));
			if (recyclerView == null) {
				break missingId;
			}
			
			id =
		        R.id.title_text;
			TextView titleText =
				    ((TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id));
			if (titleText == null) {
				break missingId;
			}
			
			id =
		        R.id.subtitle_text;
			TextView subtitleText =
				    ((TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id));
			if (subtitleText == null) {
				break missingId;
			}
			
			id =
		        R.id.price_text;
			TextView priceText =
				    ((TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id));
			if (priceText == null) {
				break missingId;
			}
			
			id =
		        R.id.date_text;
			TextView dateText =
				    ((TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id));
			if (dateText == null) {
				break missingId;
			}
			
			// The dividers are fetched as plain View without a cast, so any view type under these
			// ids is accepted.
			id =
		        R.id.divider_top;
			View dividerTop =
				    androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
			if (dividerTop == null) {
				break missingId;
			}
			
			id =
		        R.id.divider_bottom;
			View dividerBottom =
				    androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
			if (dividerBottom == null) {
				break missingId;
			}
			
			// Reached only when all twelve lookups succeeded.
			return new CardItemBinding5(
			    ((CardView) rootView) ,
			    barrier ,
			    button ,
			    startGuideline ,
			    endGuideline ,
			    imageView ,
			    recyclerView ,
			    titleText ,
			    subtitleText ,
			    priceText ,
			    dateText ,
			    dividerTop ,
			    dividerBottom);
		}
		// Turns the failed numeric id into its resource name so the message says which view is
		// missing.
		String missingId =
			    rootView.getResources().getResourceName(id);
		// A missing view is reported by throwing, so bind never returns null.
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
