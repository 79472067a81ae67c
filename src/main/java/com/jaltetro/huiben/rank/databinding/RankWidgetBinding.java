/*
 * Declares the base binding for a widget layout. It holds six book cover views, a Group, a badge
 * image, three vertical text views and two plain views, all handed in by a subclass through the
 * protected constructor. The static inflate methods inflate the layout by its id through
 * ViewDataBinding.inflateInternal and cast the result. That cast only works if the registered
 * mapper returns this type for that layout.
 */
package com.jaltetro.huiben.rank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jaltetro.huiben.rank.RankLayoutIds;
import com.jaltetro.huiben.widget.AniBookCoverView;
import com.jaltetro.lib.widgets.text.VerticalTextView;

public abstract class RankWidgetBinding extends ViewDataBinding {

	@NonNull
	public final AniBookCoverView coverFirst;

	@NonNull
	public final AniBookCoverView coverSecond;

	@NonNull
	public final AniBookCoverView coverThird;

	@NonNull
	public final AniBookCoverView coverFourth;

	@NonNull
	public final AniBookCoverView coverFifth;

	@NonNull
	public final AniBookCoverView coverSixth;

	@NonNull
	public final Group contentGroup;

	@NonNull
	public final AppCompatImageView badgeImage;

	@NonNull
	public final VerticalTextView titleVertical;

	@NonNull
	public final VerticalTextView authorVertical;

	@NonNull
	public final VerticalTextView subtitleVertical;

	@NonNull
	public final View divider;

	@NonNull
	public final View shadow;

	protected RankWidgetBinding(Object _bindingComponent, View _root, int _localFieldCount,
			AniBookCoverView coverFirst, AniBookCoverView coverSecond, AniBookCoverView coverThird,
			AniBookCoverView coverFourth, AniBookCoverView coverFifth, AniBookCoverView coverSixth,
			Group contentGroup, AppCompatImageView badgeImage, VerticalTextView titleVertical,
			VerticalTextView authorVertical, VerticalTextView subtitleVertical, View divider, View shadow) {
		// The subclass passes 0 local fields, so no observable objects are tracked.
		super(_bindingComponent, _root, _localFieldCount);
		this.coverFirst = coverFirst;
		this.coverSecond = coverSecond;
		this.coverThird = coverThird;
		this.coverFourth = coverFourth;
		this.coverFifth = coverFifth;
		this.coverSixth = coverSixth;
		this.contentGroup = contentGroup;
		this.badgeImage = badgeImage;
		this.titleVertical = titleVertical;
		this.authorVertical = authorVertical;
		this.subtitleVertical = subtitleVertical;
		this.divider = divider;
		this.shadow = shadow;
	}

	/**
	 * Uses the process-wide default DataBindingComponent, which is null unless one was set.
	 */
	@NonNull
	public static RankWidgetBinding inflate(@NonNull LayoutInflater inflater,
			@Nullable ViewGroup root, boolean attachToRoot) {
		return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
	}

	/**
	 * Variant for callers that supply their own component, which is forwarded unchanged to
	 * inflateInternal.
	 */
	@Deprecated
	@NonNull
	public static RankWidgetBinding inflate(@NonNull LayoutInflater inflater,
			@Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
		// root and attachToRoot follow LayoutInflater.inflate: with attachToRoot false, root only
		// supplies layout params. The cast fails if widgetLayoutId resolves to a binding of
		// another type.
		return (RankWidgetBinding) ViewDataBinding.inflateInternal(inflater, RankLayoutIds.widgetLayoutId, root, attachToRoot, component);
	}

}
