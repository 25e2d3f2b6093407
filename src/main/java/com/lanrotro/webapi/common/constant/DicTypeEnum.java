/*
 * Maps each dictionary type to a numeric index and a stored type string, with lookups by index
 * through the shared indexed-enum helper and by stored string through a linear scan.
 */
package com.lanrotro.webapi.common.constant;

import com.my.mycommon.enums.IndexedEnum;

import java.util.List;

public enum DicTypeEnum implements IndexedEnum {

	perunit(10,"productPerunit","计量单位"),//数据字典
	specs(20,"productSpces","规格"),//商品规格
	category(30,"productCategory","产品分类"),
	orgPayType(40,"orgPayType","单位支付方式");

	private Integer index;
	private String dbType;
	private String ch;

	private DicTypeEnum(int index,String name,String ch) {
		this.index=index;
		this.dbType=name;
		this.ch=ch;
	}
	
	@Override
	public int getIndex() {
		return index;
	}

	public String getDbType() {
		return dbType;
	}
	
	private static final List<DicTypeEnum> _values = IndexedEnum.IndexedEnumUtil.toIndexes(DicTypeEnum.values());

	public static DicTypeEnum valueOf(int index) {
		return IndexedEnum.IndexedEnumUtil.valueOf(_values, index);
	}
	
	/**
	 * Returns the first constant whose stored type string equals name, skipping null entries of
	 * the list; an unknown or null name yields null.
	 */
	public static DicTypeEnum valueOfName(String name) {
		 for(DicTypeEnum type : _values) {
			 if (type!=null) {
				 if (type.getDbType().equals(name)) {
					 return type;
				 }
			 }
		 }
		 return null;
	}
}
