/*
 * Stand-in for the maker's walnut library (com.lanrotro.walnut, not to be had), written from its callers:
 * the QR-code service that MgrServiceModule binds. Only a stay-out copy (EshopCourierOrderController) draws codes
 * with it, so it has no members here.
 */
package com.lanrotro.walnut.basicservice.module.qr;

public interface IQRCodeService {
}
