/*
 * MyBatis mapper for SMS content templates, using only the inherited EntityMapper operations.
 */
package com.lanrotro.webapi.module.msg.sms.mappers;

import com.lanrotro.webapi.common.mapper.EntityMapper;
import com.lanrotro.webapi.module.msg.sms.entity.SmsContentTemplateEntity;

public interface SmsContentTemplateMapper extends EntityMapper<SmsContentTemplateEntity> {
}
