/*
 * Stand-in for the maker's walnut library (com.lanrotro.walnut, not to be had), written from its callers:
 * the eshop service's name for the org product; the same data as the basicservice OrgProductEntity.
 */
package com.lanrotro.walnut.eshopservice.module.product.entity;

public class OrgProductEntity extends com.lanrotro.walnut.basicservice.module.product.entity.OrgProductEntity {
}
