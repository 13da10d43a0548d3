/*
 * Defines the string constants used as behavior_id and page_id values in the behavior-log records
 * that BehaviorBean and BehaviorTools build. Each constant's value is the text that ends up in the
 * serialized record, so renaming a constant changes nothing in the logs, while editing a value
 * changes what is logged and can merge or split records grouped by id. Interface fields are
 * implicitly public, static and final, so classes use them by name without an instance.
 * BehaviorTools uses BEHAVIOR_0200, 0400 and 0401 for request results, and its end method writes
 * the text behavior_9999 directly rather than through BEHAVIOR_9999, so the two must stay equal.
 */
package com.dc.angry.plugin_lp_dianchu.behavior;

/**
 * 行为日志定义的 id
 */
public interface BehaviorIds {

    //----------------behavior_id---------------------------------------------------
    // 启动app
    String BEHAVIOR_0000 = "behavior_0000";
    // 关闭app
    String BEHAVIOR_0001 = "behavior_0001";
    // 获取设备号后修改可覆盖安装互斥标记
    String BEHAVIOR_0002 = "behavior_0002";

    //API
    // 创建请求
    String BEHAVIOR_0010 = "behavior_0010";
    // 请求出错
    String BEHAVIOR_0011 = "behavior_0011";
    // 请求成功
    String BEHAVIOR_0012 = "behavior_0012";
    /**
     * These five request-related ids have no descriptions here; they follow the same behavior_
     * prefix and four-digit pattern as the rest.
     */
    String BEHAVIOR_0013 = "behavior_0013";
    String BEHAVIOR_0014 = "behavior_0014";
    String BEHAVIOR_0015 = "behavior_0015";
    String BEHAVIOR_0016 = "behavior_0016";
    String BEHAVIOR_0017 = "behavior_0017";

    //业务跳转
    String BEHAVIOR_0004 = "behavior_0004";

    // 流程结束
    String BEHAVIOR_9999 = "behavior_9999";

    // 请求成功
    String BEHAVIOR_0200 = "behavior_0200";
    // 请求错误
    String BEHAVIOR_0400 = "behavior_0400";
    // 请求中用户丢弃
    String BEHAVIOR_0401 = "behavior_0401";
    // 进入UI
    String BEHAVIOR_0500 = "behavior_0500";
    // UI交互
    String BEHAVIOR_0600 = "behavior_0600";
    // 进入SDK-一键登录/注册界面
    String BEHAVIOR_0097 = "behavior_0097";
    // 进入SDK-登录界面
    String BEHAVIOR_0098 = "behavior_0098";
    // 进入SDK-我的界面
    String BEHAVIOR_0099 = "behavior_0099";
    // 点击悬浮球
    String BEHAVIOR_1012 = "behavior_1012";
    // 关闭悬浮球
    String BEHAVIOR_1019 = "behavior_1019";
    /**
     * Page ids fill BehaviorBean's page_id field, which the BehaviorTools helpers set from their
     * pageId argument; the numbers run from 001 to 029 with no gaps.
     */
    String PAGE_001 = "page_001";
    String PAGE_002 = "page_002";
    String PAGE_003 = "page_003";
    String PAGE_004 = "page_004";
    String PAGE_005 = "page_005";
    String PAGE_006 = "page_006";
    String PAGE_007 = "page_007";
    String PAGE_008 = "page_008";
    String PAGE_009 = "page_009";
    String PAGE_010 = "page_010";
    String PAGE_011 = "page_011";
    String PAGE_012 = "page_012";
    String PAGE_013 = "page_013";
    String PAGE_014 = "page_014";
    String PAGE_015 = "page_015";
    String PAGE_016 = "page_016";
    String PAGE_017 = "page_017";
    String PAGE_018 = "page_018";
    String PAGE_019 = "page_019";
    /**
     * Last page id defined; a new page would take 030 so existing values keep their meaning.
     */
    String PAGE_020 = "page_020";
    String PAGE_021 = "page_021";
    String PAGE_022 = "page_022";
    String PAGE_023 = "page_023";
    String PAGE_024 = "page_024";
    String PAGE_025 = "page_025";
    String PAGE_026 = "page_026";
    String PAGE_027 = "page_027";
    String PAGE_028 = "page_028";
    String PAGE_029 = "page_029";
    /**
     * A single id in the 0100 slot, separate from the low 00xx ids above and the 6000 series
     * below.
     */
    String BEHAVIOR_0100 = "behavior_0100";
    /**
     * The 6000 series runs from 6000 to 6066 in steps of one, 67 constants without descriptions; a
     * new id should take the next free number so values already written to logs keep their
     * meaning.
     */
    String BEHAVIOR_6000 = "behavior_6000";
    String BEHAVIOR_6001 = "behavior_6001";
    String BEHAVIOR_6002 = "behavior_6002";
    String BEHAVIOR_6003 = "behavior_6003";
    String BEHAVIOR_6004 = "behavior_6004";
    String BEHAVIOR_6005 = "behavior_6005";
    String BEHAVIOR_6006 = "behavior_6006";
    String BEHAVIOR_6007 = "behavior_6007";
    String BEHAVIOR_6008 = "behavior_6008";
    String BEHAVIOR_6009 = "behavior_6009";
    String BEHAVIOR_6010 = "behavior_6010";
    String BEHAVIOR_6011 = "behavior_6011";
    String BEHAVIOR_6012 = "behavior_6012";
    String BEHAVIOR_6013 = "behavior_6013";
    String BEHAVIOR_6014 = "behavior_6014";
    String BEHAVIOR_6015 = "behavior_6015";
    String BEHAVIOR_6016 = "behavior_6016";
    String BEHAVIOR_6017 = "behavior_6017";
    String BEHAVIOR_6018 = "behavior_6018";
    String BEHAVIOR_6019 = "behavior_6019";
    String BEHAVIOR_6020 = "behavior_6020";
    String BEHAVIOR_6021 = "behavior_6021";
    String BEHAVIOR_6022 = "behavior_6022";
    String BEHAVIOR_6023 = "behavior_6023";
    String BEHAVIOR_6024 = "behavior_6024";
    String BEHAVIOR_6025 = "behavior_6025";
    String BEHAVIOR_6026 = "behavior_6026";
    String BEHAVIOR_6027 = "behavior_6027";
    String BEHAVIOR_6028 = "behavior_6028";
    String BEHAVIOR_6029 = "behavior_6029";
    String BEHAVIOR_6030 = "behavior_6030";
    String BEHAVIOR_6031 = "behavior_6031";
    String BEHAVIOR_6032 = "behavior_6032";
    String BEHAVIOR_6033 = "behavior_6033";
    String BEHAVIOR_6034 = "behavior_6034";
    String BEHAVIOR_6035 = "behavior_6035";
    String BEHAVIOR_6036 = "behavior_6036";
    String BEHAVIOR_6037 = "behavior_6037";
    String BEHAVIOR_6038 = "behavior_6038";
    String BEHAVIOR_6039 = "behavior_6039";
    String BEHAVIOR_6040 = "behavior_6040";
    String BEHAVIOR_6041 = "behavior_6041";
    String BEHAVIOR_6042 = "behavior_6042";
    String BEHAVIOR_6043 = "behavior_6043";
    String BEHAVIOR_6044 = "behavior_6044";
    String BEHAVIOR_6045 = "behavior_6045";
    String BEHAVIOR_6046 = "behavior_6046";
    String BEHAVIOR_6047 = "behavior_6047";
    String BEHAVIOR_6048 = "behavior_6048";
    String BEHAVIOR_6049 = "behavior_6049";
    String BEHAVIOR_6050 = "behavior_6050";
    String BEHAVIOR_6051 = "behavior_6051";
    String BEHAVIOR_6052 = "behavior_6052";
    String BEHAVIOR_6053 = "behavior_6053";
    String BEHAVIOR_6054 = "behavior_6054";
    String BEHAVIOR_6055 = "behavior_6055";
    String BEHAVIOR_6056 = "behavior_6056";
    String BEHAVIOR_6057 = "behavior_6057";
    String BEHAVIOR_6058 = "behavior_6058";
    String BEHAVIOR_6059 = "behavior_6059";
    String BEHAVIOR_6060 = "behavior_6060";
    String BEHAVIOR_6061 = "behavior_6061";
    String BEHAVIOR_6062 = "behavior_6062";
    String BEHAVIOR_6063 = "behavior_6063";
    String BEHAVIOR_6064 = "behavior_6064";
    String BEHAVIOR_6065 = "behavior_6065";
    /**
     * Last id of the 6000 series; the next free value is behavior_6067.
     */
    String BEHAVIOR_6066 = "behavior_6066";
}
