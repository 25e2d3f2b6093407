/*
 * Declares how org tickets are looked up on top of the generic entity logic. It also gives access
 * to the org ticket, user ticket and user ticket log mappers.
 */
package com.lanrotro.webapi.module.wealth.ticket.logic;

import com.lanrotro.walnut.eshopservice.module.wealth.ticket.entity.OrgTicketEntity;
import com.lanrotro.webapi.common.mapper.IEntityLogic;
import com.lanrotro.webapi.module.wealth.ticket.mapper.IOrgTicketMapper;
import com.lanrotro.webapi.module.wealth.ticket.mapper.IUserTicketLogMapper;
import com.lanrotro.webapi.module.wealth.ticket.mapper.IUserTicketMapper;

import java.util.List;

public interface IOrgTicketLogic extends IEntityLogic<OrgTicketEntity> {
    IOrgTicketMapper getOrgTicketDao();

    IUserTicketLogMapper getUserTicketLogDao();

    IUserTicketMapper getUserTicketDao();

    /**
     * Expects at most one ticket per org, org type and name, and returns null when there is none.
     */
    OrgTicketEntity getTicket(long orgId, int orgType, String name);

    /**
     * Looks up the same way as the name overload, but by goods id and goods type.
     */
    OrgTicketEntity getTicket(long orgId, int orgType, Long goodsId, Integer goodsType);

    List<OrgTicketEntity> getTicketList(Long goodsId, Integer goodsType, Integer pageNo, Integer pageSize);
}
