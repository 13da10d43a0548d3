/*
 * Applies UIUtils conversions to views. Each setter reads the view's current layout parameters,
 * converts the design units through the shared UIUtils instance, and sets the parameters back so
 * the change takes effect. params makes sure margins can be set whatever parameters the view had.
 * setViewLinearLayoutParam first swaps in LinearLayout parameters so that params keeps that
 * subclass.
 */
package com.dc.angry.utils.common;

import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Sizes, margins, paddings and text sizes of the SDK screens in design units (see UIUtils):
 * widths and left/right with the screen's width, heights and top/bottom with its height.
 * Margin arguments come in the order top, bottom, left, right.
 */
public class ViewCalculateUtil {

    public static void setTextSize(TextView view, int size) {
        // Text size scales with the screen's width and is set in pixels; for example, on a
        // landscape display 2560 wide, 24 units give round(24 * 2560 / 1280) = 48 px.
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, UIUtils.getUIUtils().getWidth(size));
    }

    public static void setViewGroupLayoutParam(View view, int width, int height) {
        ViewGroup.LayoutParams params = params(view);
        params.width = UIUtils.getUIUtils().getWidth(width);
        params.height = UIUtils.getUIUtils().getHeight(height);
        view.setLayoutParams(params);
    }

    /** The same sizes whatever the orientation the caller passes. */
    public static void setViewGroupLayoutParam(View view, int width, int height, int orientation) {
        setViewGroupLayoutParam(view, width, height);
    }

    public static void setViewGroupLayoutParamPortrait(View view, int width, int height) {
        setViewGroupLayoutParam(view, width, height);
    }

    /** A square of this size. */
    public static void setViewLayoutParam(View view, int size) {
        // The zero margins are converted too, so this call clears any margins the view had.
        setViewLayoutParam(view, size, size, 0, 0, 0, 0);
    }

    /** Only the margins; the size stays. */
    public static void setViewLayoutParam(View view, int top, int bottom, int left, int right) {
        ViewGroup.MarginLayoutParams params = params(view);
        setMargins(params, top, bottom, left, right);
        view.setLayoutParams(params);
    }

    /** A square of this size with margins. */
    public static void setViewLayoutParam(View view, int size, int top, int bottom, int left, int right) {
        setViewLayoutParam(view, size, size, top, bottom, left, right);
    }

    public static void setViewLayoutParam(View view, int width, int height, int top, int bottom, int left, int right) {
        ViewGroup.MarginLayoutParams params = params(view);
        // A width or height of 0 leaves that size as it was, so the margins can be changed on
        // their own.
        if (width != 0) {
            params.width = UIUtils.getUIUtils().getWidth(width);
        }
        if (height != 0) {
            params.height = UIUtils.getUIUtils().getHeight(height);
        }
        setMargins(params, top, bottom, left, right);
        view.setLayoutParams(params);
    }

    public static void setViewLayoutParamPortrait(View view, int width, int height, int top, int bottom, int left, int right) {
        setViewLayoutParam(view, width, height, top, bottom, left, right);
    }

    /** For a direct child of a LinearLayout, whose parameters must be LinearLayout's. */
    public static void setViewLinearLayoutParam(View view, int width, int height, int top, int bottom, int left, int right) {
        // Parameters of any other type are replaced, not converted. Their size and margins are
        // lost, and the view starts from WRAP_CONTENT, which stays whenever width or height is 0.
        LinearLayout.LayoutParams params = view.getLayoutParams() instanceof LinearLayout.LayoutParams
                ? (LinearLayout.LayoutParams) view.getLayoutParams()
                : new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Setting them first makes params in setViewLayoutParam return this same
        // LinearLayout.LayoutParams, which extends MarginLayoutParams, so the subclass survives.
        view.setLayoutParams(params);
        setViewLayoutParam(view, width, height, top, bottom, left, right);
    }

    public static void setViewPadding(View view, int padding) {
        setViewPadding(view, padding, padding, padding, padding);
    }

    public static void setViewPadding(View view, int top, int bottom, int left, int right) {
        UIUtils ui = UIUtils.getUIUtils();
        // setPadding takes left, top, right, bottom, so the arguments are reordered from this
        // class's top, bottom, left, right.
        view.setPadding(ui.getWidth(left), ui.getHeight(top), ui.getWidth(right), ui.getHeight(bottom));
    }

    private static void setMargins(ViewGroup.MarginLayoutParams params, int top, int bottom, int left, int right) {
        UIUtils ui = UIUtils.getUIUtils();
        params.setMargins(ui.getWidth(left), ui.getHeight(top), ui.getWidth(right), ui.getHeight(bottom));
    }

    /** The view's parameters as margin parameters, wrapping plain ones. */
    private static ViewGroup.MarginLayoutParams params(View view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params instanceof ViewGroup.MarginLayoutParams) {
            return (ViewGroup.MarginLayoutParams) params;
        }
        // Copying keeps the width and height of plain parameters. The new object takes effect only
        // once the caller passes it to setLayoutParams, which every caller here does.
        return params == null
                ? new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                : new ViewGroup.MarginLayoutParams(params);
    }
}
