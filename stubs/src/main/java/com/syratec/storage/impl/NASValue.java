// Stand-in for the platform's storage module: a NAS's settings, as the storage service gets them.
package com.syratec.storage.impl;

import com.syratec.storage.NasType;

import java.io.Serializable;

import lombok.Data;
import lombok.ToString;

@Data
@ToString(exclude = "ftpPassword")
public class NASValue implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;
    private String name;
    private NasType nasType;
    private String ip;
    private String mountPoint;
    private String description;
    private String rootPath;
    private int nfsVersion;
    private int authType;
    private int uid;
    private int gid;
    private Long datacenterId;
    private String ftpDnsname;
    private String ftpUsername;
    private String ftpPassword;
    private String httpExportPath;
    private Integer retentionPeriod;
    private Long regionId;
    private long flags;
}
