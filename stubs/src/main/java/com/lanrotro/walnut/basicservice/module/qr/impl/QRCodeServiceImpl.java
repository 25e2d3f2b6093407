/*
 * Stand-in for the maker's walnut library (com.lanrotro.walnut, not to be had), written from its callers:
 * the QR-code service that MgrServiceModule binds (see IQRCodeService).
 */
package com.lanrotro.walnut.basicservice.module.qr.impl;

import com.lanrotro.walnut.basicservice.module.qr.IQRCodeService;

public class QRCodeServiceImpl implements IQRCodeService {
}
