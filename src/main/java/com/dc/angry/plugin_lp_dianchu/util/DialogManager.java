/*
 * Keeps the SDK's open dialogs on a stack, with the top being the dialog shown last. Showing must
 * happen on the main thread. When the stack is empty, a TransparentDialog is shown and pushed
 * first, so that backdrop sits at the bottom beneath every real dialog. Closing works down the
 * stack. When only the backdrop and one dialog remain, exit dismisses everything. Otherwise the
 * dialog is removed, and the new top, if it is a BasePageDialog, records "behavior_0600". A single
 * instance is created lazily with double-checked locking.
 */
package com.dc.angry.plugin_lp_dianchu.util;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.dc.angry.plugin_lp_dianchu.DianchuSdk;
import com.dc.angry.plugin_lp_dianchu.base.BasePageDialog;
import com.dc.angry.plugin_lp_dianchu.dialog.TransparentDialog;
import com.dc.angry.utils.log.Agl;

import java.util.Stack;

public class DialogManager {
    /**
     * volatile is needed so that the unlocked first null check in getInstance never sees a
     * half-built instance.
     */
    private static volatile DialogManager instance;

    /**
     * Holds the backdrop at index 0 and the newest dialog at the top. Only addDialog, removeDialog
     * and exit lock on this manager; the other methods read the stack without that lock.
     */
    private final Stack<Dialog> dialogStack = new Stack<>();
    /**
     * Read from DianchuSdk on the first getInstance call, so DianchuSdk must be set up before
     * then.
     */
    private final Handler mHandler = DianchuSdk.getInstance().getMainHandler();

    private DialogManager() {
    }

    public static DialogManager getInstance() {
        if (null == instance) {
            synchronized (DialogManager.class) {
                if (null == instance) {
                    instance = new DialogManager();
                }
            }
        }

        return instance;
    }

    public synchronized void addDialog(Dialog dialog) {
        Agl.i(Constants.TAG + "Dialog attach dialog :" + dialog.getClass().getSimpleName());
        dialogStack.add(dialog);
    }

    /**
     * Removes by equals, not only from the top. If dialogs remain, whichever one is now on top
     * gets the trackEvent call. Nothing is tracked when the stack ends up empty.
     */
    public synchronized void removeDialog(Dialog dialog) {
        Agl.i(Constants.TAG + "Dialog detach dialog :" + dialog.getClass().getSimpleName());
        dialogStack.remove(dialog);
        if (dialogStack.size() == 0) {
            return;
        }
        Dialog tmpDialog = dialogStack.peek();
        if (tmpDialog instanceof BasePageDialog) {
            ((BasePageDialog) tmpDialog).trackEvent("behavior_0600");
        }
    }

    public synchronized void exit() {
        Agl.i(Constants.TAG + "Dialog: DialogUtils exit() dialog size :" + dialogStack.size());

        // Stack iterates from index 0 upward, so the backdrop is dismissed first and the newest
        // dialog last. clear then empties the stack in one step.
        for (Dialog dialog : dialogStack) {
            dialog.dismiss();
            Agl.i(Constants.TAG + "Dialog: " + dialog.getClass().getSimpleName());
        }
        dialogStack.clear();
    }

    public int getDialogCount() {
        return dialogStack.size();
    }

    public void showDialog(Dialog dialog) {
        // After the SDK is marked destroyed, requests to show are dropped without any error.
        if (DianchuSdk.destroyed) {
            return;
        }
        showDialogInContext(dialog, DianchuSdk.getInstance().getCurrentActivity());
    }

    public void showDialogInContext(Dialog dialog, Context context) {
        // Throws a RuntimeException unless called on the main thread. The check compares thread
        // ids, not Looper objects.
        if (Looper.getMainLooper().getThread().getId() != Thread.currentThread().getId()) {
            throw new RuntimeException("please running main thread when show dialog... ");
        }
        // Example: with an empty stack, showing dialog A leaves [TransparentDialog, A], so the
        // size is 2 after the first show.
        if (DialogManager.getInstance().getDialogCount() == 0) {
            TransparentDialog transparentDialog = new TransparentDialog(context);
            addDialog(transparentDialog);
            transparentDialog.show();
        }
        addDialog(dialog);
        dialog.show();
        Agl.i(Constants.TAG + "Dialog: dialog size :" + dialogStack.size());
    }

    /**
     * 关闭该弹窗；栈中只剩两个弹窗时全部关闭，非主线程调用时切到主线程 dismiss
     */
    public void dismissDialog(Dialog dialog) {
        // Example: with [TransparentDialog, A], dismissing any dialog calls exit and closes both.
        // This happens whatever dialog is passed in, because the count is checked before the
        // dialog is.
        if (dialogStack.size() == Constants.VALUE_TWO) {
            exit();
            return;
        }
        DialogManager.getInstance().removeDialog(dialog);
        Agl.i(Constants.TAG + "Dialog: dialog size :" + dialogStack.size());
        // On the main thread, the dismiss happens right away.
        if (Looper.getMainLooper().getThread().getId() == Thread.currentThread().getId()) {
            dialog.dismiss();
        } else {
            // Off the main thread the stack is updated at once, but the dismiss runs later on the
            // DianchuSdk handler.
            mHandler.post(dialog::dismiss);
        }

    }

    /**
     * 关闭最上层的弹窗，也可以理解为相当于按下后退键
     */
    public void dismissTopDialog() {
        // Does nothing when the stack is empty.
        if (dialogStack.size() == Constants.VALUE_ZERO) {
            return;
        }
        Dialog dialog = dialogStack.peek();
        dismissDialog(dialog);
        Agl.i(Constants.TAG + "Dialog: dialog size :" + dialogStack.size());
    }

    /**
     * 返回最上层的弹窗，若没有弹窗返回 null
     */
    public Dialog getTopDialog() {
        if (dialogStack.size() == Constants.VALUE_ZERO) {
            // Callers must handle null, which is returned whenever no dialog is open.
            return null;
        }
        return dialogStack.peek();
    }

    /**
     * 关闭该弹窗：若是最上层弹窗则按出栈处理，否则直接 dismiss
     */
    public void dismissDialogIfTop(Dialog dialog) {
        // Example: with [T, A, B], dismissDialogIfTop(A) skips the top path and leaves [T, B]. It
        // does not trackEvent, does not check for the two-dialog case and does not post to the
        // main thread.
        if (dialog == getTopDialog()) {
            DialogManager.getInstance().dismissTopDialog();
        } else {
            dialogStack.remove(dialog);
            dialog.dismiss();
        }
    }
}
