package com.dc.angry.api.service.external;

/**
 * Role event types are plain int constants from 1 to 5. Pass one of them as the type argument to
 * sendRoleEvent.
 */
public interface IEventService {
    /***********内部标识************/
    //创建帐号（角色）
    int ROLE_CREATE = 1;
    //登录帐号（角色）
    int ROLE_LOGIN = 2;
    //升级
    int ROLE_LEVEL_UP = 3;
    //VIP等级提升
    int ROLE_VIP_LEVEL_UP = 4;
    //登出帐号（角色）
    int ROLE_LOGOUT = 5;

    /**
     * 发送角色相关打点（事件）<br>
     * 用于游戏内各种节点记录使用<br>
     *
     * @param type 数据类型，例如ROLE_LOGIN
     * @param info 角色信息，例如创建角色，登陆，升级，VIP等级提升，登出帐号（角色）
     */
    void sendRoleEvent(int type, IPayService.Role info);
}
