/*
 * Wraps a RecyclerView item view and caches its child views by id, so repeated binds avoid a fresh
 * findViewById. Each setter looks up its child through findView and returns the holder, so calls
 * can chain, e.g. holder.setText2(R.id.title, name).setVisible(R.id.badge, false). Instances come
 * from inflate2, which records the layout id, or from of/the constructor, which leave it at 0.
 * setExpanded and setWrapWidth act on the item view itself rather than on a child.
 */
package com.dc.angry.plugin_lp_dianchu.comm;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.util.Linkify;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.AbsListView;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.IdRes;
import androidx.annotation.StringRes;
import androidx.recyclerview.widget.RecyclerView;

public class CommonViewHolder extends RecyclerView.ViewHolder {

    /**
     * Maps each view id to the child found under itemView. A lookup that found null is stored as
     * null, and SparseArray.get cannot tell that from a missing key, so that id is searched again
     * on every call.
     */
    private SparseArray<View> viewCache;
    /**
     * Set only by inflate2; holders built with of or the constructor report 0.
     */
    private int layoutId;

    public CommonViewHolder(View view) {
        super(view);
        viewCache = new SparseArray();
    }

    /**
     * Inflates with attachToRoot false, so parent only supplies layout params and the RecyclerView
     * attaches the view itself later.
     */
    public static CommonViewHolder inflate2(Context context, ViewGroup parent, int layoutId) {
        View view = LayoutInflater.from(context).inflate(layoutId, parent, false);
        CommonViewHolder holder = new CommonViewHolder(view);
        holder.layoutId = layoutId;
        return holder;
    }

    /**
     * Does not record a layout id, so getLayoutId returns 0 for this holder.
     */
    public static CommonViewHolder of(View itemView) {
        return new CommonViewHolder(itemView);
    }

    public int getLayoutId() {
        return layoutId;
    }

    /**
     * The cast is unchecked: asking for the wrong view type fails with ClassCastException where
     * the result is assigned, and an id absent from itemView yields null, which makes the calling
     * setter throw NullPointerException.
     */
    public <T extends View> T findView(@IdRes int viewId) {
        View view = viewCache.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            viewCache.put(viewId, view);
        }
        return (T) view;
    }

    public CommonViewHolder setText2(@IdRes int viewId, CharSequence value) {
        TextView view = findView(viewId);
        view.setText(value);
        return this;
    }

    public CommonViewHolder setTextResource(@IdRes int viewId, @StringRes int strId) {
        TextView view = findView(viewId);
        view.setText(strId);
        return this;
    }

    /**
     * 控制某个View的selected属性。
     *
     * @param viewId   View Id
     * @param selected 是否为selected
     * @return this
     */
    public CommonViewHolder setSelected2(@IdRes int viewId, boolean selected) {
        View view = findView(viewId);
        view.setSelected(selected);
        return this;
    }

    public CommonViewHolder setImageResource2(@IdRes int viewId, int imageResId) {
        ImageView view = findView(viewId);
        view.setImageResource(imageResId);
        return this;
    }

    public CommonViewHolder setImageBitmap2(@IdRes int viewId, Bitmap bitmap) {
        ImageView view = findView(viewId);
        view.setImageBitmap(bitmap);
        return this;
    }

    public CommonViewHolder setImageDrawable2(@IdRes int viewId, Drawable drawable) {
        ImageView view = findView(viewId);
        view.setImageDrawable(drawable);
        return this;
    }

    public CommonViewHolder setBackgroundColor2(@IdRes int viewId, int color) {
        View view = findView(viewId);
        view.setBackgroundColor(color);
        return this;
    }

    public CommonViewHolder setBackgroundResource2(@IdRes int viewId, int backgroundRes) {
        View view = findView(viewId);
        view.setBackgroundResource(backgroundRes);
        return this;
    }

    public CommonViewHolder setTextColor2(@IdRes int viewId, int textColor) {
        TextView view = findView(viewId);
        view.setTextColor(textColor);
        return this;
    }

    /**
     * 用来设置一个资源ID为字体颜色。
     *
     * @param viewId       View Id
     * @param textColorRes color值
     * @return CommonViewHolder this.
     */
    public CommonViewHolder setTextColorResource(@IdRes int viewId, @ColorRes int textColorRes) {
        TextView view = findView(viewId);
        // The color resource is resolved against the item view's context resources at call time.
        view.setTextColor(itemView.getContext().getResources().getColor(textColorRes));
        return this;
    }

    /**
     * Uses View.setAlpha from API 11. Below that, a zero-duration AlphaAnimation with equal start
     * and end values and fillAfter true keeps the alpha applied after the animation ends, so there
     * is no visible fade.
     */
    @TargetApi(11)
    public CommonViewHolder setAlpha2(@IdRes int viewId, float alpha) {
        if (Build.VERSION.SDK_INT >= 11) {
            findView(viewId).setAlpha(alpha);
        } else {
            AlphaAnimation alphaAnimation = new AlphaAnimation(alpha, alpha);
            alphaAnimation.setDuration(0);
            alphaAnimation.setFillAfter(true);
            findView(viewId).startAnimation(alphaAnimation);
        }

        return this;
    }

    /**
     * false maps to GONE, so the view also stops taking layout space.
     */
    public CommonViewHolder setVisible(@IdRes int viewId, boolean visible) {
        View view = findView(viewId);
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    /**
     * false maps to INVISIBLE, so the view keeps its space; setInvisible(id, true) makes the view
     * visible.
     */
    public CommonViewHolder setInvisible(@IdRes int viewId, boolean visible) {
        View view = findView(viewId);
        view.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        return this;
    }

    /**
     * Will set the following items to be linkify for all.
     * WEB_URLS
     * EMAIL_ADDRESSES
     * PHONE_NUMBERS
     * MAP_ADDRESSES
     * ALL
     *
     * @param viewId the view's resource id.
     * @return CommonViewHolder this.
     */
    public CommonViewHolder linkify(@IdRes int viewId) {
        TextView view = findView(viewId);
        // The ORed flags add up to the Linkify.ALL mask.
        Linkify.addLinks(view, Linkify.WEB_URLS | Linkify.EMAIL_ADDRESSES
                | Linkify.PHONE_NUMBERS | Linkify.MAP_ADDRESSES | Linkify.ALL);
        return this;
    }

    /**
     * Applies the typeface to every id given, and does nothing for an empty list. ORing the paint
     * flags keeps the existing flags and adds subpixel text.
     */
    public CommonViewHolder setTypeface(Typeface typeface, @IdRes int... viewIds) {
        for (@IdRes int viewId : viewIds) {
            TextView view = findView(viewId);
            view.setTypeface(typeface);
            view.setPaintFlags(view.getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);

        }
        return this;
    }

    public CommonViewHolder setProgress2(@IdRes int viewId, int progress) {
        ProgressBar view = findView(viewId);
        view.setProgress(progress);
        return this;
    }

    public CommonViewHolder setProgressWithMax(@IdRes int viewId, int progress, int max) {
        ProgressBar view = findView(viewId);
        // The max is set before the progress so the progress is clamped against the new max: with
        // an old max of 100, setting progress 150 first would clamp it to 100 before the max rises
        // to 200.
        view.setMax(max);
        view.setProgress(progress);
        return this;
    }

    public CommonViewHolder setMax2(@IdRes int viewId, int max) {
        ProgressBar view = findView(viewId);
        view.setMax(max);
        return this;
    }

    public CommonViewHolder setRating2(@IdRes int viewId, float rating) {
        RatingBar view = findView(viewId);
        view.setRating(rating);
        return this;
    }

    public CommonViewHolder setRatingWithMax(@IdRes int viewId, float rating, int max) {
        RatingBar view = findView(viewId);
        // Same order as setProgressWithMax: the new max must be in place before the rating is
        // applied.
        view.setMax(max);
        view.setRating(rating);
        return this;
    }

    public CommonViewHolder setTag2(@IdRes int viewId, Object tag) {
        View view = findView(viewId);
        view.setTag(tag);
        return this;
    }

    /**
     * View.setTag(int, Object) requires key to be an application resource id; any other int throws
     * IllegalArgumentException.
     */
    public CommonViewHolder setTagWithKey(@IdRes int viewId, int key, Object value) {
        View view = findView(viewId);
        view.setTag(key, value);
        return this;
    }

    public CommonViewHolder setChecked2(@IdRes int viewId, boolean checked) {
        // The child must implement Checkable, or the cast fails.
        Checkable view = findView(viewId);
        view.setChecked(checked);
        return this;
    }

    public CommonViewHolder setOnClickListener2(@IdRes int viewId, View.OnClickListener listener) {
        View view = findView(viewId);
        view.setOnClickListener(listener);
        return this;
    }

    public CommonViewHolder setOnTouchListener2(@IdRes int viewId, View.OnTouchListener listener) {
        View view = findView(viewId);
        view.setOnTouchListener(listener);
        return this;
    }

    public CommonViewHolder setOnLongClickListener2(@IdRes int viewId, View.OnLongClickListener listener) {
        View view = findView(viewId);
        view.setOnLongClickListener(listener);
        return this;
    }

    /**
     * Expanded gives the item full width with wrapped height and makes it VISIBLE. Collapsed gives
     * it a 1 px height and GONE. Existing layout params are changed in place; when there are none,
     * new AbsListView.LayoutParams are installed.
     */
    public void setExpanded(boolean expanded) {
        if (itemView != null) {
            if (expanded) {
                if (itemView.getLayoutParams() != null) {
                    itemView.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
                    itemView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                } else {
                    itemView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                }
                itemView.setVisibility(View.VISIBLE);
            } else {
                if (itemView.getLayoutParams() != null) {
                    itemView.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
                    itemView.getLayoutParams().height = 1;
                } else {
                    itemView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
                }
                itemView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * When expanded, existing params get wrap_content for both dimensions, but freshly created
     * params use MATCH_PARENT width. The collapsed branch matches setExpanded.
     */
    public void setWrapWidth(boolean expanded) {
        if (itemView != null) {
            if (expanded) {
                if (itemView.getLayoutParams() != null) {
                    itemView.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
                    itemView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                } else {
                    itemView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                }
                itemView.setVisibility(View.VISIBLE);
            } else {
                if (itemView.getLayoutParams() != null) {
                    itemView.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
                    itemView.getLayoutParams().height = 1;
                } else {
                    itemView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
                }
                itemView.setVisibility(View.GONE);
            }
        }
    }

}
