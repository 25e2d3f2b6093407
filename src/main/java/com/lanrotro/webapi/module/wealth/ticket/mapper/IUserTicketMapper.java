/*
 * Binds the generic EntityMapper to UserTicketEntity and adds no methods of its own.
 */
package com.lanrotro.webapi.module.wealth.ticket.mapper;

import com.lanrotro.walnut.eshopservice.module.wealth.user.entity.UserTicketEntity;
import com.lanrotro.webapi.common.mapper.EntityMapper;

public interface IUserTicketMapper extends EntityMapper<UserTicketEntity> {

}
