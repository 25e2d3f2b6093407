/*
 * Stand-in for the maker's walnut library (com.lanrotro.walnut, not to be had), written from its callers:
 * QR code images.
 */
package com.lanrotro.walnut.basicservice.module.qr;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;

public interface IQRCodeService {

	/** The QR code of the content as an image in the format ("png", "jpg", ...); the logo, when not null, is drawn in the middle. */
	ByteArrayOutputStream encode(String content, int width, int height, String format, BufferedImage logo) throws Exception;
}
