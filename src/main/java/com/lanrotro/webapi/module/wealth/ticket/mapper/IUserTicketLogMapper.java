/*
 * Binds the generic EntityMapper to UserTicketLogEntity and adds no methods of its own.
 */
package com.lanrotro.webapi.module.wealth.ticket.mapper;

import com.lanrotro.walnut.eshopservice.module.wealth.user.log.UserTicketLogEntity;
import com.lanrotro.webapi.common.mapper.EntityMapper;

public interface IUserTicketLogMapper extends EntityMapper<UserTicketLogEntity> {

}
