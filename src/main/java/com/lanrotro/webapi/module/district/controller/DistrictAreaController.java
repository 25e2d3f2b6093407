/*
 * Serves JSON endpoints under /silasmgr/district, each guarded by a Shiro permission. The area
 * endpoint asks the district logic for every district and wraps each one in a view. The load
 * endpoint finds a CSV on the context classpath and passes its path to the district logic for
 * import. Failures in either endpoint are logged and reported through the response code rather
 * than thrown.
 */
package com.lanrotro.webapi.module.district.controller;

import com.google.inject.Inject;
import com.my.mycommon.annotation.NettyController;
import com.lanrotro.walnut.basicservice.module.district.entity.DistrictAreaEntity;
import com.lanrotro.webapi.api.controller.BaseController;
import com.lanrotro.webapi.api.response.ListMsgResponse;
import com.lanrotro.webapi.api.response.MsgResponse;
import com.lanrotro.webapi.api.response.ObjMsgResponse;
import com.lanrotro.webapi.common.annotation.DefinePermission;
import com.lanrotro.webapi.module.district.view.DistrictAreaView;
import com.lanrotro.webapi.module.permission.annotation.PermissionName;
import com.lanrotro.webapi.service.district.IDistrictLogic;

import java.net.URL;
import java.util.List;

import javax.ws.rs.GET;
import javax.ws.rs.HeaderParam;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.Context;

import org.apache.shiro.authz.annotation.RequiresPermissions;
import org.jboss.resteasy.spi.HttpRequest;
import org.jboss.resteasy.spi.HttpResponse;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Path("/silasmgr/district")
@Produces("application/json")
@NettyController
@DefinePermission(name = "行政区划")
public class DistrictAreaController extends BaseController {
    protected static final Logger logger = LoggerFactory.getLogger(DistrictAreaController.class);

    @Inject
    IDistrictLogic _districtService;

    @GET
    @Path("area")
    @Produces("application/json")
    @RequiresPermissions("sys.district.view")
    @PermissionName("行政区划编辑")
    public ListMsgResponse getAllAreas(@Context HttpRequest request, @Context HttpResponse response) {
        // The code starts at 0 with an empty message. It changes only if the lookup or view
        // building throws.
        ListMsgResponse msg = new ListMsgResponse();
        msg.setCode(0L);
        msg.setMsg("");
        try {
            List<DistrictAreaEntity> alldistrict = _districtService.getAllDistricts();
            // Views are appended to the response's own data list, so rows added before an
            // exception stay in the reply alongside the error code.
            for (DistrictAreaEntity entity : alldistrict) {
                msg.getData().add(new DistrictAreaView(entity));
            }
        } catch (Exception e) {
            logger.error("", e);
            // Any exception replaces the success code with this error code, and the exception is
            // logged.
            msg.setCode(1111111110L);
        }
        return msg;
    }

    @GET
    @Path("load")
    @Produces("application/json")
    @RequiresPermissions("sys.district.edit")
    @PermissionName("导入行政区域")
    public MsgResponse LoadDistricts(@Context HttpRequest request, @HeaderParam("Authorization") String token, @Context HttpResponse response) {
        ObjMsgResponse msg = new ObjMsgResponse();

        // The import file is looked up by this fixed name on the thread's context classloader.
        String fileName = "2016district.csv";
        ClassLoader classLoader = Thread.currentThread().getContextClassLoader();
        URL fileURL = classLoader.getResource(fileName);
        try {
            // Passes the path part of the resource URL. If the resource is missing, getResource
            // returns null, and the resulting NullPointerException lands in the catch below.
            _districtService.LoadDistrictArea(fileURL.getFile());
        } catch (Exception ex) {
            ex.printStackTrace();
            logger.error("", ex);
            // A failed import is signalled with this code. On success, the response keeps whatever
            // code ObjMsgResponse starts with.
            msg.setCode(-11111111L);
        }
        return msg;
    }

}
