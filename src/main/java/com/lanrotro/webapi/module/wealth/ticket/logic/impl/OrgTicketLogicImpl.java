/*
 * Implements the org ticket lookups by filling a probe OrgTicketEntity with the given fields and
 * passing it to the inherited find, together with an order string and two paging values. Both
 * getTicket overloads return null when nothing matches and fail when more than one row matches.
 * getTicketList pages through matches by goods, newest id first. The three mapper fields are
 * injected by field, apart from the mapper handed to the constructor, and the getters return them
 * as they are.
 */
package com.lanrotro.webapi.module.wealth.ticket.logic.impl;

import com.google.common.base.Preconditions;
import com.google.inject.Inject;
import com.lanrotro.walnut.eshopservice.module.wealth.ticket.entity.OrgTicketEntity;
import com.lanrotro.webapi.common.mapper.MapperDao;
import com.lanrotro.webapi.module.wealth.ticket.logic.IOrgTicketLogic;
import com.lanrotro.webapi.module.wealth.ticket.mapper.IOrgTicketMapper;
import com.lanrotro.webapi.module.wealth.ticket.mapper.IUserTicketLogMapper;
import com.lanrotro.webapi.module.wealth.ticket.mapper.IUserTicketMapper;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class OrgTicketLogicImpl extends MapperDao<OrgTicketEntity> implements IOrgTicketLogic {

	protected static final Logger logger = LoggerFactory.getLogger(OrgTicketLogicImpl.class);
	@Inject
	IOrgTicketMapper _daoMapper;

	@Inject
	IUserTicketLogMapper _userTicketLogDao;
	@Inject
	IUserTicketMapper _userTicketDao;


    /**
     * The constructor's mapper goes to MapperDao together with the entity class; _daoMapper is a
     * separate injected field.
     */
    @Inject
	public OrgTicketLogicImpl(IOrgTicketMapper mapper) {
		super(mapper, OrgTicketEntity.class);
	}

	@Override
	public IOrgTicketMapper getOrgTicketDao() {
		return _daoMapper;
	}

	@Override
	public IUserTicketLogMapper getUserTicketLogDao() {
		return _userTicketLogDao;
	}

	@Override
	public IUserTicketMapper getUserTicketDao() {
		return _userTicketDao;
	}

	@Override
	public OrgTicketEntity getTicket(long orgId, int orgType, String name){
		OrgTicketEntity param = new OrgTicketEntity();
		param.setOrgId(orgId);
		param.setOrgType(orgType);
		param.setName(name);

		// Fetching up to five rows rather than one lets a duplicate show up in the check below.
		List<OrgTicketEntity> list = find(param, null, 0, 5);
		// A null or empty result gives null, so callers must check before use.
		if(list == null || list.size() < 1) {
			return null;
		}
		// Two or more matches throw IllegalArgumentException from Preconditions instead of picking
		// one.
		Preconditions.checkArgument(list.size() < 2);
		return list.get(0);
	}

	@Override
	public OrgTicketEntity getTicket(long orgId, int orgType, Long goodsId, Integer goodsType){
		OrgTicketEntity param = new OrgTicketEntity();
		param.setOrgId(orgId);
		param.setOrgType(orgType);
		param.setGoodsType(goodsType);
		param.setGoodsId(goodsId);

		List<OrgTicketEntity> list = find(param, null, 0, 5);
		if(list == null || list.size() < 1) {
			return null;
		}
		// Same rule as the name lookup: one goods id and goods type pair per org must not map to
		// several tickets.
		Preconditions.checkArgument(list.size() < 2);
		return list.get(0);
	}

	@Override
	public List<OrgTicketEntity> getTicketList(Long goodsId, Integer goodsType, Integer pageNo, Integer pageSize){
		OrgTicketEntity param = new OrgTicketEntity();
		param.setGoodsId(goodsId);
		param.setGoodsType(goodsType);

		// Only goods id and type go into the probe, with no org fields, and the rows come back in
		// descending id order.
		List<OrgTicketEntity> list = find(param, "id desc", pageNo, pageSize);
		return list;
	}
}
