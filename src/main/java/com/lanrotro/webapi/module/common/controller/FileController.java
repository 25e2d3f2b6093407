/*
 * Handles file transfers to cloud storage: one endpoint receives multipart files, gives each a
 * timestamped remote name and uploads its bytes. Another returns an upload signature for a
 * client-chosen remote file name. Both fetch the storage processor named "upyun" from the injected
 * named-resource service on each call, and report an outer exception as the system error code with
 * its message.
 */
package com.lanrotro.webapi.module.common.controller;

import com.alibaba.fastjson.JSONObject;
import com.google.common.collect.Maps;
import com.google.inject.Inject;
import com.my.basicservcie.INameResourceService;
import com.my.mycommon.annotation.NettyController;
import com.lanrotro.walnut.basicservice.common.annotation.CloudStorage;
import com.lanrotro.walnut.basicservice.module.cloudstorage.CloudStorageModule;
import com.lanrotro.walnut.basicservice.module.cloudstorage.IStorageProcesser;
import com.lanrotro.webapi.api.response.MsgResponse;
import com.lanrotro.webapi.api.response.ObjMsgResponse;
import com.lanrotro.webapi.common.annotation.DefinePermission;
import com.lanrotro.webapi.common.annotation.NoPermession;
import com.lanrotro.webapi.common.constant.AppConstant;
import com.lanrotro.webapi.module.permission.annotation.PermissionName;

import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.ws.rs.Consumes;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.MultivaluedMap;

import org.apache.commons.io.IOUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.shiro.authz.annotation.RequiresPermissions;
import org.jboss.resteasy.plugins.providers.multipart.InputPart;
import org.jboss.resteasy.plugins.providers.multipart.MultipartFormDataInput;
import org.jboss.resteasy.spi.HttpRequest;
import org.jboss.resteasy.spi.HttpResponse;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Path("/silasmgr/file")
@Produces({ "application/json" })
@NettyController
@DefinePermission(name = "文件操作")
public class FileController {
	
	protected static final Logger logger = LoggerFactory.getLogger(FileController.class);
	
	// Named-resource service qualified by @CloudStorage; processors are fetched from it by name
	// through CloudStorageModule.getCacheService.
	@Inject
	@CloudStorage
    protected INameResourceService<IStorageProcesser> _FileStorageProcess;
	
    
    // Takes the first Content-Disposition segment whose trimmed text starts with filename, keeps
    // the text after '=', trims it and drops double quotes: 'form-data; name="files";
    // filename="a.png"' gives a.png. Without such a segment it returns "unknown".
    private String getFileName(MultivaluedMap<String, String> header)
    {

        String[] contentDisposition = header.getFirst("Content-Disposition").split(";");

        for (String filename : contentDisposition)
        {
            if ((filename.trim().startsWith("filename")))
            {

                String[] name = filename.split("=");

                String finalFileName = name[1].trim().replaceAll("\"", "");
                return finalFileName;
            }
        }
        return "unknown";
    }
    
    @POST
    @Path("upload")
    @Produces({ "application/json"})
    @Consumes({ "multipart/form-data"})
    @RequiresPermissions("app.sys.file.upload")
	@PermissionName("系统导入文件到CDN")
	public MsgResponse uploadFile(@Context HttpRequest request,MultipartFormDataInput formDataInput, @Context HttpResponse response) 
	{
		ObjMsgResponse msg = new ObjMsgResponse();
    			msg.setCode(0L);
    			msg.setMsg("");
    	
		HashMap<String, Object> resultData = Maps.newHashMap();    	
    	try 
    	{
    		IStorageProcesser _upyun = CloudStorageModule.getCacheService(_FileStorageProcess, "upyun");
    		Map<String, List<InputPart>> uploadForm = formDataInput.getFormDataMap();
    		// Only parts sent under the form field files are processed; if that field is missing,
    		// the loop throws and the whole request ends as a system error.
    		List<InputPart> inputParts = uploadForm.get("files");
    		
    		for (InputPart inputPart : inputParts)
    		{
    			MultivaluedMap<String, String> header = inputPart.getHeaders();     
    			String uploadfile = getFileName(header);
    			String uploadFileName = uploadfile;
    			// StringUtils.split drops empty tokens, and the last token becomes the extension:
    			// "photo.v2.jpg" gives base photo.v2 and extension jpg, while "logo" keeps base
    			// logo and defaults the extension to png.
    			String[] filFullName = StringUtils.split(uploadFileName, '.');
    			String fileExit = "png";
    			String fileName = uploadFileName;
    			if(filFullName != null && filFullName.length > 1)
    			{
    				fileName = StringUtils.join(filFullName, '.', 0, filFullName.length - 1);
    				fileExit = filFullName[filFullName.length - 1];
    			}   			        		
    			// The remote name is base-millis.extension, e.g. photo.v2-<millis>.jpg, so uploads
    			// of one file name in different milliseconds get distinct remote names.
    			StringBuffer remoteFile = new StringBuffer();
    			remoteFile.append(fileName);
    			remoteFile.append("-");
    			remoteFile.append(System.currentTimeMillis());
    			remoteFile.append(".");
    			remoteFile.append(fileExit);
    			
    			InputStream inputStream = inputPart.getBody(InputStream.class,null);
    			String url = null;
    			try 
    			{
    				byte[] bytes = IOUtils.toByteArray(inputStream);
    				url = _upyun.uploadFile(remoteFile.toString(),bytes);   
    				bytes = null;
				} catch (Exception e1) 
				{
					// A failed read or upload is recorded as a null URL under the original file
					// name, and the loop moves on to the next part.
					e1.printStackTrace();
					resultData.put(uploadFileName, null);
					continue; //抛出异常，该图片转存失败
				}  
    			    					
    			// Results are keyed by the original file name, so a later part with the same name
    			// overwrites an earlier entry. Data is attached only after a successful upload; if
    			// every part fails, the response carries no data.
    			resultData.put(uploadFileName, url);
    			msg.setData(resultData);
    		}    		    		
		} 
    	catch (Exception e) 
		{
    		logger.error("", e);
			msg.setCode(AppConstant.RESPONSE_CODE_SYS_ERROR);
			msg.setMsg(e.getMessage());			
		}    		
        return msg;
	}
    
    // Needs no permission; returns, as a JSON string, the signature the storage processor produces
    // for the remote file name sent as the raw body.
    @NoPermession
    @POST
    @Path("upyun/signature")
    @Produces({ "application/json"})
	public MsgResponse uploadFile(@Context HttpRequest request,String remotefile, @Context HttpResponse response) 
	{
		ObjMsgResponse msg = new ObjMsgResponse();
    			msg.setCode(0L);
    			msg.setMsg("");
    	    	
    	try 
    	{
    		IStorageProcesser _upyun = CloudStorageModule.getCacheService(_FileStorageProcess, "upyun");
    		JSONObject obj = _upyun.getSignature(remotefile);
			msg.setData(obj.toString());
		} 
    	catch (Exception e) 
		{
    		logger.error("", e);
			msg.setCode(AppConstant.RESPONSE_CODE_SYS_ERROR);
			msg.setMsg(e.getMessage());			
		}    		
        return msg;
	}
    
}
