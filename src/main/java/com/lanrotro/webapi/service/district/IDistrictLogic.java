/*
 * Lookup contract for district areas by id, by level and city name, or by short name, with parent
 * lookups and a full listing. It also covers loading from a named file or from the database, and
 * every implementation is a lifecycle service as well.
 */
package com.lanrotro.webapi.service.district;

import com.my.mycommon.service.ILifeService;
import com.lanrotro.walnut.basicservice.module.district.entity.DistrictAreaEntity;

import java.util.List;

public interface IDistrictLogic extends ILifeService {

    public DistrictAreaEntity getDistrict(Long districtId);

    public DistrictAreaEntity getDistrict(int level, String city_name);

    public DistrictAreaEntity getPdistrict(DistrictAreaEntity dn);

    public DistrictAreaEntity getPdistrict(int level, DistrictAreaEntity dn);

    List<DistrictAreaEntity> getAllDistricts();

    boolean LoadDistrictArea(String ipFileName) throws Exception;

    boolean loadAreaFromDb();

    public DistrictAreaEntity getDistrictAreaByShort(String shortname);
}
