/*
 * Stand-in for the maker's walnut library (com.lanrotro.walnut, not to be had), written from its callers:
 * a file storage backend.
 */
package com.lanrotro.walnut.basicservice.module.cloudstorage;

import com.alibaba.fastjson.JSONObject;

import java.io.InputStream;

public interface IStorageProcesser {

	/** Stores the bytes under the remote path; the public URL. */
	String uploadFile(String remotePath, byte[] data) throws Exception;


	/** The policy and signature a browser sends with a direct form upload of the remote file. */
	JSONObject getSignature(String remoteFile) throws Exception;
}
