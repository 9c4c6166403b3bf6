/*
 * Stand-in for the quick adapter library's adapter (com.quick.adapter.base.helper.ItemQuickAdapter),
 * which no registry serves: a RecyclerView adapter over a list of items shown with one row layout,
 * the row filled by the subclass's convertItem. It tells an item-click listener (com.a.a.a.a.f) which
 * row was tapped; while more can load it shows a loading view as the last row and asks the load-more
 * listener (com.a.a.a.a.d) for the next page when that row is bound; rows can come in with an animation.
 */
package com.quick.adapter.base.helper;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;

import java.util.List;

public abstract class ItemQuickAdapter extends RecyclerView.Adapter<ItemViewHolder> {
	/** Load animations for d(int). */
	public static final int ALPHAIN = 1;
	public static final int SCALEIN = 2;

	private static final int TYPE_ITEM = 0;
	private static final int TYPE_LOADING = 1;

	protected List data;
	private final int layoutResId;
	private com.a.a.a.a.f itemClickListener;
	private com.a.a.a.a.d loadMoreListener;
	private View loadingView;
	private boolean nextLoadEnable;
	private boolean loadingMore;
	private int pageSize;
	private int animationType;
	private boolean firstOnly = true;
	private int lastAnimatedPosition = -1;

	public ItemQuickAdapter(int layoutResId, List data) {
		this.layoutResId = layoutResId;
		this.data = data;
	}

	/** Fills one row from its item. */
	protected abstract void convertItem(ItemViewHolder helper, Object item);

	/** Rows come in with this animation (ALPHAIN or SCALEIN). */
	public void d(int animationType) {
		this.animationType = animationType;
	}

	/** true: each row is animated only the first time it is shown; false: every time. */
	public void b(boolean firstOnly) {
		this.firstOnly = firstOnly;
	}

	public void a(com.a.a.a.a.f listener) {
		itemClickListener = listener;
	}

	public void a(com.a.a.a.a.d listener) {
		loadMoreListener = listener;
	}

	/** The view shown as the last row while more can load. */
	public void a(View loadingView) {
		this.loadingView = loadingView;
	}

	/** Shows a new list from the start. */
	public void setData(List data) {
		this.data = data;
		loadingMore = false;
		lastAnimatedPosition = -1;
		notifyDataSetChanged();
	}

	/** A first page of pageSize items has come in; enable says whether more can be loaded. */
	public void notifyDataLoaded(int pageSize, boolean enable) {
		this.pageSize = pageSize;
		nextLoadEnable = enable;
		loadingMore = false;
		notifyDataSetChanged();
	}

	/** Adds the next page's items; hasMore says whether still more can be loaded. */
	public void appendData(List more, boolean hasMore) {
		int start = data.size();
		data.addAll(more);
		nextLoadEnable = hasMore;
		loadingMore = false;
		if (!hasMore) {
			notifyDataSetChanged();
		} else if (more.size() > 0) {
			notifyItemRangeInserted(start, more.size());
			if (canLoadMore()) {
				// The loading row is bound again when it is next shown, and asks for the next page.
				notifyItemChanged(data.size());
			}
		}
	}

	private boolean canLoadMore() {
		return nextLoadEnable && loadMoreListener != null && loadingView != null && data.size() >= pageSize;
	}

	@Override
	public int getItemCount() {
		return data.size() + (canLoadMore() ? 1 : 0);
	}

	@Override
	public int getItemViewType(int position) {
		return position == data.size() ? TYPE_LOADING : TYPE_ITEM;
	}

	@Override
	public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		if (viewType == TYPE_LOADING) {
			// The one loading view moves into whichever loading row is bound.
			FrameLayout frame = new FrameLayout(parent.getContext());
			frame.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
			return new ItemViewHolder(frame);
		}
		final ItemViewHolder holder = new ItemViewHolder(
				LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false));
		holder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (itemClickListener != null) {
					itemClickListener.a(v, holder.getLayoutPosition());
				}
			}
		});
		return holder;
	}

	@Override
	public void onBindViewHolder(ItemViewHolder holder, int position) {
		if (holder.getItemViewType() == TYPE_LOADING) {
			FrameLayout frame = (FrameLayout) holder.itemView;
			if (loadingView.getParent() != frame) {
				if (loadingView.getParent() != null) {
					((ViewGroup) loadingView.getParent()).removeView(loadingView);
				}
				frame.addView(loadingView);
			}
			if (!loadingMore) {
				loadingMore = true;
				loadMoreListener.a_();
			}
			return;
		}
		convertItem(holder, data.get(position));
		if (animationType != 0 && (!firstOnly || position > lastAnimatedPosition)) {
			Animation animation;
			if (animationType == SCALEIN) {
				animation = new ScaleAnimation(0.5f, 1f, 0.5f, 1f,
						Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
			} else {
				animation = new AlphaAnimation(0f, 1f);
			}
			animation.setDuration(300);
			holder.itemView.startAnimation(animation);
			lastAnimatedPosition = position;
		}
	}
}
