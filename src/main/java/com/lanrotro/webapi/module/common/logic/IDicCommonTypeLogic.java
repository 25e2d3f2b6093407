/*
 * Declares dictionary type logic: fetch one entry by its code and dtype, or all entries of one
 * category in a map keyed by string.
 */
package com.lanrotro.webapi.module.common.logic;

import com.lanrotro.walnut.basicservice.module.dic.entity.DicCommonTypeEntity;
import com.lanrotro.webapi.common.mapper.IEntityLogic;

import java.util.Map;

public interface IDicCommonTypeLogic extends IEntityLogic<DicCommonTypeEntity> {

    DicCommonTypeEntity getDicByCode(String code, String dtype);

    public Map<String,DicCommonTypeEntity> findCommonType(String cotegory);

}
