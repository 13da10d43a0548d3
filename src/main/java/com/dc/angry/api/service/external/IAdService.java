package com.dc.angry.api.service.external;

import com.dc.angry.base.arch.action.Action0;
import com.dc.angry.base.arch.action.Action1;
import com.dc.angry.base.task.ITask;

import java.util.Map;

/**
 * 广告服务<br>
 * 提供了与展示广告相关的功能
 */
public interface IAdService {
    /**
     * 初始化广告服务
     */
    void initialize();

    /**
     * 展示广告
     *
     * @return 用来通知执行结果的Task
     */
    ITask<String> show();

    /**
     * 注册用状态监听器<br>
     *
     * @param listener 状态改变监听器
     * @return 取消订阅
     */
    Action0 registerStatusListener(Action1<Map<String, Integer>> listener);

    /**
     * 开始预加载广告
     *
     * @param timeOut 超时时间
     * @param reload  是否重新预加载广告
     */
    void startPreload(int timeOut, boolean reload);
}
