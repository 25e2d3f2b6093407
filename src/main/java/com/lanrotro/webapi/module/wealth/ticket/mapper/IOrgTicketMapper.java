/*
 * Binds the generic EntityMapper to OrgTicketEntity and adds no methods of its own.
 */
package com.lanrotro.webapi.module.wealth.ticket.mapper;

import com.lanrotro.walnut.eshopservice.module.wealth.ticket.entity.OrgTicketEntity;
import com.lanrotro.webapi.common.mapper.EntityMapper;

public interface IOrgTicketMapper extends EntityMapper<OrgTicketEntity> {

}
