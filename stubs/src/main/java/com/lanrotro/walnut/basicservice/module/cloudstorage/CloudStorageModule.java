/*
 * Stand-in for the maker's walnut library (com.lanrotro.walnut, not to be had), written from its callers:
 * BASIC_MODULE_CLOUDSTORAGE_SERVICE binds @CloudStorage INameResourceService<IStorageProcesser> with the
 * backend "upyun". The backend keeps the files in a local folder; from the APP.GLOBAL.CONF map it reads
 * "upyun.dir" (default: silas-upyun under java.io.tmpdir), "upyun.url" (base of the returned URLs; default:
 * file: URLs of the stored files), "upyun.bucket" and "upyun.secret" (for the form-upload signature).
 */
package com.lanrotro.walnut.basicservice.module.cloudstorage;

import com.alibaba.fastjson.JSONObject;
import com.google.common.collect.ImmutableMap;
import com.google.inject.AbstractModule;
import com.google.inject.Inject;
import com.google.inject.Module;
import com.google.inject.Singleton;
import com.google.inject.TypeLiteral;
import com.google.inject.name.Named;
import com.lanrotro.walnut.basicservice.common.annotation.CloudStorage;
import com.my.basicservcie.INameResourceService;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.Base64;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class CloudStorageModule {

	public static final Module BASIC_MODULE_CLOUDSTORAGE_SERVICE = new AbstractModule() {
		@Override
		protected void configure() {
			bind(new TypeLiteral<INameResourceService<IStorageProcesser>>() {
			}).annotatedWith(CloudStorage.class).to(StorageService.class);
		}
	};

	public static IStorageProcesser getCacheService(INameResourceService<IStorageProcesser> svc, String name) {
		return svc.get(name);
	}

	@Singleton
	static final class StorageService implements INameResourceService<IStorageProcesser> {
		private final IStorageProcesser upyun;

		@Inject
		StorageService(@Named("APP.GLOBAL.CONF") ImmutableMap<String, String> conf) {
			this.upyun = new LocalStorage(
					Paths.get(conf.getOrDefault("upyun.dir",
							Paths.get(System.getProperty("java.io.tmpdir"), "silas-upyun").toString())),
					conf.get("upyun.url"), conf.getOrDefault("upyun.bucket", "silas"),
					conf.getOrDefault("upyun.secret", "silas-local-secret"));
		}

		@Override
		public IStorageProcesser get(String name) {
			if (!"upyun".equals(name)) {
				throw new IllegalArgumentException("no storage backend " + name);
			}
			return upyun;
		}
	}

	static final class LocalStorage implements IStorageProcesser {
		private static final long POLICY_SECONDS = 1800;

		private final Path root;
		private final String baseUrl;
		private final String bucket;
		private final String secret;

		LocalStorage(Path root, String baseUrl, String bucket, String secret) {
			this.root = root.toAbsolutePath().normalize();
			this.baseUrl = baseUrl == null || baseUrl.isEmpty() ? null
					: baseUrl.endsWith("/") ? baseUrl.substring(0, baseUrl.length() - 1) : baseUrl;
			this.bucket = bucket;
			this.secret = secret;
		}

		/** The file of the remote path, which must stay inside the folder. */
		private Path target(String remotePath) throws IOException {
			if (remotePath == null || remotePath.isEmpty()) {
				throw new IOException("empty remote path");
			}
			String relative = remotePath.startsWith("/") ? remotePath.substring(1) : remotePath;
			Path file = root.resolve(relative).normalize();
			if (!file.startsWith(root) || file.equals(root)) {
				throw new IOException("remote path outside the storage: " + remotePath);
			}
			Files.createDirectories(file.getParent());
			return file;
		}

		private String url(Path file) {
			if (baseUrl == null) {
				return file.toUri().toString();
			}
			return baseUrl + "/" + root.relativize(file).toString().replace('\\', '/');
		}

		@Override
		public String uploadFile(String remotePath, byte[] data) throws Exception {
			Path file = target(remotePath);
			Files.write(file, data);
			return url(file);
		}


		@Override
		public JSONObject getSignature(String remoteFile) throws Exception {
			JSONObject policy = new JSONObject();
			policy.put("bucket", bucket);
			policy.put("save-key", remoteFile);
			policy.put("expiration", System.currentTimeMillis() / 1000 + POLICY_SECONDS);
			String encoded = Base64.getEncoder().encodeToString(policy.toJSONString().getBytes(StandardCharsets.UTF_8));
			Mac mac = Mac.getInstance("HmacSHA1");
			mac.init(new SecretKeySpec(secret.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
			JSONObject result = new JSONObject();
			result.put("bucket", bucket);
			result.put("policy", encoded);
			result.put("signature",
					Base64.getEncoder().encodeToString(mac.doFinal(encoded.getBytes(StandardCharsets.UTF_8))));
			return result;
		}
	}
}
