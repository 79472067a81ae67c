package com.alleza.entity;

/**
 * The static-resource endpoint set of BasicUrlsEntity: the same lists, one per scheme, as
 * GingerEndpointsEntity.
 */
public class StaticGingerEndpointsEntity extends GingerEndpointsEntity {
}
