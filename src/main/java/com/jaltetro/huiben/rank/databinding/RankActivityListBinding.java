/*
 * Holds the seven non-null view references of a screen layout: a back button, two images, an SVGA
 * animation view, a recycler list and two text views. A subclass looks these views up and passes
 * them to the protected constructor. The fields are final, so each binding instance stays tied to
 * the views it was built with. Rebind state is kept by ViewDataBinding and the subclass.
 */
package com.jaltetro.huiben.rank.databinding;

import android.view.View;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.opensource.svgaplayer.SVGAImageView;

public abstract class RankActivityListBinding extends ViewDataBinding {

	@NonNull
	public final ImageButton backButton;

	@NonNull
	public final AppCompatImageView crownImage;

	@NonNull
	public final AppCompatImageView rankBadgeImage;

	@NonNull
	public final SVGAImageView svgaAnimation;

	@NonNull
	public final RecyclerView rankRecycler;

	@NonNull
	public final AppCompatTextView titleText;

	@NonNull
	public final AppCompatTextView subtitleText;

	protected RankActivityListBinding(Object _bindingComponent, View _root, int _localFieldCount,
			ImageButton backButton, AppCompatImageView crownImage, AppCompatImageView rankBadgeImage,
			SVGAImageView svgaAnimation, RecyclerView rankRecycler, AppCompatTextView titleText,
			AppCompatTextView subtitleText) {
		// _localFieldCount goes straight to ViewDataBinding, which sizes its observed-field
		// tracking from it; the implementing subclass passes 0.
		super(_bindingComponent, _root, _localFieldCount);
		this.backButton = backButton;
		this.crownImage = crownImage;
		this.rankBadgeImage = rankBadgeImage;
		this.svgaAnimation = svgaAnimation;
		this.rankRecycler = rankRecycler;
		this.titleText = titleText;
		this.subtitleText = subtitleText;
	}

}
