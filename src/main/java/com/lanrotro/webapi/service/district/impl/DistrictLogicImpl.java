/*
 * Keeps an in-memory index of district records, keyed by id and by name, and answers lookups and
 * parent-chain walks from it. loadAreaFromDb fills both maps from the database through the
 * injected mapper, and the two maps share the same entity instances. LoadDistrictArea imports a
 * CSV file into the database only and leaves the maps unchanged, so imported rows become visible
 * to lookups only after loadAreaFromDb runs. getDistrictAreaByShort skips the maps and queries the
 * mapper directly.
 */
package com.lanrotro.webapi.service.district.impl;

import au.com.bytecode.opencsv.CSVReader;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.inject.Inject;
import com.my.mycommon.service.LifeServiceSupport;
import com.lanrotro.walnut.basicservice.module.district.entity.DistrictAreaEntity;
import com.lanrotro.webapi.common.mapper.where.Wheres;
import com.lanrotro.webapi.service.district.IDistrictLogic;
import com.lanrotro.webapi.service.district.mappers.DistrictAreaMapper;

import java.io.FileReader;
import java.io.IOException;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.ConcurrentMap;

import org.apache.commons.lang3.StringUtils;

public class DistrictLogicImpl extends LifeServiceSupport implements IDistrictLogic {
    @Inject
    DistrictAreaMapper _districtMapper;

    private ConcurrentMap<String, DistrictAreaEntity> _NameDistrictMap = Maps.newConcurrentMap();

    private ConcurrentMap<Long, DistrictAreaEntity> _IdDistrictMap = Maps.newConcurrentMap();

    @Inject
    public DistrictLogicImpl() {
    }

    /**
     * Orders districts by id ascending and, when the ids compare equal, by pid ascending.
     */
    private static class DistrictComp implements Comparator<DistrictAreaEntity> {
        @Override
        public int compare(DistrictAreaEntity p1, DistrictAreaEntity p2) {
            if (p1.getId() < p2.getId()){
                return -1;
            } else if (p1.getId() == p2.getId()){
                if (p1.getPid() < p2.getPid()){
                    return -1;
                } else {
                    return  1;
                }
            }else {
                return 1;
            }
        }
    }

    /**
     * Reads only the id map, so it returns null for every id until loadAreaFromDb has filled it.
     */
    @Override
    public DistrictAreaEntity getDistrict(Long id) {
        if (id == null) return null;
        return _IdDistrictMap.get(id);
    }

    /**
     * The name map holds the first district loaded under each name. If two districts share a name
     * at different levels, a lookup for the level of the one not kept returns null.
     */
    @Override
    public DistrictAreaEntity getDistrict(int levelType, String name) {
        DistrictAreaEntity area = _NameDistrictMap.get(name);
        if (area == null) return null;
        if (area.getLevelType() != levelType) return null;
        return area;
    }

    /**
     * Districts at country level or a lower number have no parent here. Otherwise the parent is
     * looked up in the id map by pid.
     */
    @Override
    public DistrictAreaEntity getPdistrict(DistrictAreaEntity curArea) {
        if (curArea == null) return null;
        if (curArea.getLevelType() <= DistrictAreaEntity.AREA_LEVEL_Country) return null;
        if (curArea.getPid() == null) return null;
        return getDistrict(curArea.getPid());
    }

    /**
     * Walks up the chain, starting with curArea itself, until it finds a district of exactly
     * levelType. For example, asking for level 1 from a level-3 district whose chain runs 3, 2, 1
     * returns the grandparent. A levelType numerically above curArea's is rejected at once, and a
     * break in the chain yields null.
     */
    @Override
    public DistrictAreaEntity getPdistrict(int levelType, DistrictAreaEntity curArea) {
        if (curArea == null) return null;

        if (levelType > curArea.getLevelType()) return null;
        DistrictAreaEntity cur = curArea;
        while (cur != null && cur.getLevelType() != levelType){
             cur = getPdistrict(cur);
        }

        return cur;
    }

    @Override
    public List<DistrictAreaEntity> getAllDistricts() {
        // Builds a new list from a snapshot of the id map, so callers can change it without
        // touching the cache.
        return  Lists.newArrayList(_IdDistrictMap.values().toArray(new DistrictAreaEntity[0]));
    }

    @Override
    public boolean LoadDistrictArea(String file) throws Exception {
        CSVReader reader = null;
        try{
            // The final argument tells the opencsv reader to skip the first line, the header row.
            reader = new CSVReader(new FileReader(file), ',','"', 1);
            String [] row;
            while ((row = reader.readNext()) != null) {
                // Rows with fewer than 10 columns are skipped without notice.
                if (row == null || row.length < 10){

                } else {
                    DistrictAreaEntity areaEntity = new DistrictAreaEntity();
                    areaEntity.setId(Long.parseLong(row[0]));
                    areaEntity.setName(row[1]);
                    areaEntity.setPid(Long.parseLong(row[2]));
                    areaEntity.setShortName(row[3]);
                    areaEntity.setLevelType(Integer.parseInt(row[4]));
                    // City and zip codes are optional, and an empty cell leaves the field unset.
                    if (!StringUtils.isEmpty(row[5])){
                        areaEntity.setCityCode(Long.parseLong(row[5]));
                    }
                    if (!StringUtils.isEmpty(row[6])){
                        areaEntity.setZipCode(Long.parseLong(row[6]));
                    }
                    {
                        Double lng = Double.parseDouble(row[7]);
                        // Coordinates are stored as longs holding four decimal places, truncated
                        // toward zero: 116.40739 becomes 1164073.
                        areaEntity.setLng((long) (lng * 10000));
                    }
                    {
                        Double lat = Double.parseDouble(row[8]);
                        areaEntity.setLat((long) (lat * 10000));
                    }
                    areaEntity.setMergerName(row[9]);
                    _districtMapper.save(areaEntity);
                }

            }
        } catch (Exception e){
            // Any parse or save failure ends the import with false, and this method does not
            // remove rows saved before the failure.
            e.printStackTrace();
            return false;
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                    reader = null;
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return true;
    }

    /**
     * An empty entity is passed as the find filter. Any exception returns false, and the maps may
     * then hold only part of the rows.
     */
    @Override
    public boolean loadAreaFromDb() {
        try{
            DistrictAreaEntity entity = new DistrictAreaEntity();
            List<DistrictAreaEntity> distrctList = _districtMapper.find(entity, null, null, null);
            for (DistrictAreaEntity district : distrctList) {
                // putIfAbsent keeps existing entries, so a second call adds new ids but does not
                // refresh changed records, and the first record loaded under a duplicate name
                // wins.
                _IdDistrictMap.putIfAbsent(district.getId(), district);
                _NameDistrictMap.putIfAbsent(district.getName(), district);
            }
            return true;
        }catch (Exception e){
            e.printStackTrace();
        }

        return  false;
    }

    /**
     * Matches mergerName exactly and returns a district only when there is exactly one match. Zero
     * or several matches give null.
     */
    @Override
    public DistrictAreaEntity getDistrictAreaByShort(String shortAddress) {
        Wheres where = Wheres.where().equal("mergerName", shortAddress);
        List<DistrictAreaEntity> list = _districtMapper.getWhereEntityList(DistrictAreaEntity.class, where, null, null);
        if (list == null) return null;
        if (list.size() != 1) return null;
        return list.get(0);
    }
}
