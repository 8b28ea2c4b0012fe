/*
 * Copies a notice entity into a serializable item. Its millisecond publish and unpublish times
 * become Dates, and a status is derived from them against the clock at construction. The status is
 * not updated afterwards.
 */
package com.syratec.sat.notice;

import com.syratec.inf.interfaces.NoticeLocal;
import com.syratec.sat.AutoCoverage;
import com.syratec.sat.LongIdObject;
import com.syratec.sat.search.EjbFieldName;
import com.syratec.util.StrUtils;

import java.io.Serializable;
import java.util.Date;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

/**
 * A maintenance notice in the search result; also the base of the edited {@link NoticeItem}.
 * The status is computed from the publish/unpublish dates at the time the item is read.
 */
@AutoCoverage
@Getter
@Setter
@ToString
@NoArgsConstructor
public class NoticeSearchItem implements LongIdObject, Serializable {

    private Long id;
    private String name;
    @EjbFieldName("provider.id")
    private Long providerId;
    @EjbFieldName("publishTime")
    private Date publishDate;
    @EjbFieldName("unpublishTime")
    private Date unpublishDate;
    /**
     * Status has no column of its own. It is mapped to the same publishTime path as publishDate.
     */
    @EjbFieldName("publishTime")
    private NoticeStatus status;

    public NoticeSearchItem(NoticeLocal notice) {
        this.id = notice.getId();
        this.name = notice.getName();
        this.providerId = notice.getProvider() == null ? null : notice.getProvider().getId();
        // The entity times are epoch milliseconds, and each is wrapped in a new Date.
        this.publishDate = new Date(notice.getPublishTime());
        this.unpublishDate = new Date(notice.getUnpublishTime());
        this.status = getStatus(notice.getPublishTime(), notice.getUnpublishTime(), System.currentTimeMillis());
    }

    /**
     * Expiry wins: an unpublish time before now gives EXPIRED whatever the publish time. Otherwise
     * a publish time after now gives FUTURE, else ACTIVE. With publish 100 and unpublish 200: now
     * 50 gives FUTURE, 150 gives ACTIVE, 250 gives EXPIRED. Both boundaries count as active:
     * unpublish equal to now and publish equal to now.
     */
    static NoticeStatus getStatus(long publishTime, long unpublishTime, long now) {
        if (unpublishTime < now) {
            return NoticeStatus.EXPIRED;
        }
        return publishTime > now ? NoticeStatus.FUTURE : NoticeStatus.ACTIVE;
    }

    /**
     * name is the only String field, so it is the only one passed through StrUtils.nullTrimStr.
     */
    public void trimStringFields() {
        name = StrUtils.nullTrimStr(name);
    }
}
