package com.dc.angry.api.service.external;

import com.dc.angry.base.task.ITask;

/**
 * 移动安全联盟（MSA）设备标识服务（可选）
 */
public interface IMsaMdidService {
    /**
     * @return 本设备的 OAID
     */
    ITask<String> getMdidOaid();
}
