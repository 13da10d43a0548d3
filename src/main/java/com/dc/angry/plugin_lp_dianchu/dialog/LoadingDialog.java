/*
 * Non-cancellable loading spinner that loops 30 drawables on one ImageView. initView binds and
 * sizes the image; initListener then builds the AnimationDrawable and attaches it to that image,
 * so initView has to run first. show restarts the animation from the first frame, while dismiss
 * and hide stop it. frameAnimation must therefore exist before any of these three is called, or
 * they fail on a null field.
 */
package com.dc.angry.plugin_lp_dianchu.dialog;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.widget.ImageView;

import com.dc.angry.plugin_lp_dianchu.R;
import com.dc.angry.plugin_lp_dianchu.base.BaseDialog;
import com.dc.angry.utils.common.ViewCalculateUtil;

public class LoadingDialog extends BaseDialog {
    
    /** 加载动画图片视图 */
    private ImageView loadingImage;
    
    /** 加载动画 */
    private AnimationDrawable frameAnimation;
    
    /**
     * Every instance uses the MyDialog style; there is no constructor that takes another theme.
     */
    public LoadingDialog(Context context) {
        super(context, R.style.MyDialog);
    }
    
    @Override
    protected void initData() {
        // 空实现，所有初始化逻辑放在initListener中
    }
    
    /**
     * Each frame lasts 40 ms, so one pass over the 30 frames takes 30 × 40 = 1200 ms, about 25
     * frames per second. Frames play in the order they are added, and changing one duration
     * changes only that frame.
     */
    @Override
    protected void initListener() {
        // 初始化帧动画
        frameAnimation = new AnimationDrawable();
        
        // 添加加载动画的每一帧
        frameAnimation.addFrame(getContext().getResources().getDrawable(R.drawable.loading_00), 40);
        frameAnimation.addFrame(getContext().getResources().getDrawable(R.drawable.loading_01), 40);
        frameAnimation.addFrame(getContext().getResources().getDrawable(R.drawable.loading_02), 40);
        frameAnimation.addFrame(getContext().getResources().getDrawable(R.drawable.loading_03), 40);
        frameAnimation.addFrame(getContext().getResources().getDrawable(R.drawable.loading_04), 40);
        frameAnimation.addFrame(getContext().getResources().getDrawable(R.drawable.loading_05), 40);
        frameAnimation.addFrame(getContext().getResources().getDrawable(R.drawable.loading_06), 40);
        frameAnimation.addFrame(getContext().getResources().getDrawable(R.drawable.loading_07), 40);
        frameAnimation.addFrame(getContext().getResources().getDrawable(R.drawable.loading_08), 40);
        frameAnimation.addFrame(getContext().getResources().getDrawable(R.drawable.loading_09), 40);
        frameAnimation.addFrame(getContext().getResources().getDrawable(R.drawable.loading_10), 40);
        frameAnimation.addFrame(getContext().getResources().getDrawable(R.drawable.loading_11), 40);
        frameAnimation.addFrame(getContext().getResources().getDrawable(R.drawable.loading_12), 40);
        frameAnimation.addFrame(getContext().getResources().getDrawable(R.drawable.loading_13), 40);
        frameAnimation.addFrame(getContext().getResources().getDrawable(R.drawable.loading_14), 40);
        frameAnimation.addFrame(getContext().getResources().getDrawable(R.drawable.loading_15), 40);
        frameAnimation.addFrame(getContext().getResources().getDrawable(R.drawable.loading_16), 40);
        frameAnimation.addFrame(getContext().getResources().getDrawable(R.drawable.loading_17), 40);
        frameAnimation.addFrame(getContext().getResources().getDrawable(R.drawable.loading_18), 40);
        frameAnimation.addFrame(getContext().getResources().getDrawable(R.drawable.loading_19), 40);
        frameAnimation.addFrame(getContext().getResources().getDrawable(R.drawable.loading_20), 40);
        frameAnimation.addFrame(getContext().getResources().getDrawable(R.drawable.loading_21), 40);
        frameAnimation.addFrame(getContext().getResources().getDrawable(R.drawable.loading_22), 40);
        frameAnimation.addFrame(getContext().getResources().getDrawable(R.drawable.loading_23), 40);
        frameAnimation.addFrame(getContext().getResources().getDrawable(R.drawable.loading_24), 40);
        frameAnimation.addFrame(getContext().getResources().getDrawable(R.drawable.loading_25), 40);
        frameAnimation.addFrame(getContext().getResources().getDrawable(R.drawable.loading_26), 40);
        frameAnimation.addFrame(getContext().getResources().getDrawable(R.drawable.loading_27), 40);
        frameAnimation.addFrame(getContext().getResources().getDrawable(R.drawable.loading_28), 40);
        frameAnimation.addFrame(getContext().getResources().getDrawable(R.drawable.loading_29), 40);
        
        frameAnimation.setOneShot(false); // 循环播放
        // loadingImage is assigned in initView; if this ran first it would be null here.
        loadingImage.setImageDrawable(frameAnimation); // 设置动画到加载图标
    }
    
    @Override
    protected void initView() {
        // 设置加载图标的尺寸
        ViewCalculateUtil.setViewLayoutParam(
                loadingImage = (ImageView) findViewById(R.id.dialog_loading_iv), 120
        );
    }
    
    @Override
    public int getLayoutId() {
        return R.layout.dialog_loading;
    }
    
    @Override
    public DialogBuilder createDialogBuilder() {
        // Touching outside the dialog does not cancel it; other builder settings keep their
        // defaults.
        return new DialogBuilder()
                .setCancelOnTouchOutside(false);
    }
    
    @Override
    public void show() {
        super.show();
        // 重新开始动画
        if (frameAnimation.isRunning()) {
            frameAnimation.stop();
        }
        frameAnimation.start();
    }
    
    @Override
    public void dismiss() {
        // The base dismiss runs first, then the animation is stopped. The isRunning check makes
        // repeated calls harmless, and hide below follows the same pattern.
        super.dismiss();
        // 停止动画节省资源
        if (frameAnimation.isRunning()) {
            frameAnimation.stop();
        }
    }
    
    @Override
    public void hide() {
        super.hide();
        // 停止动画节省资源
        if (frameAnimation.isRunning()) {
            frameAnimation.stop();
        }
    }
    
    @Override
    public boolean needsFocusCheck() {
        return false;
    }
    
    @Override
    public boolean interceptBackPressed() {
        return false;
    }
}
