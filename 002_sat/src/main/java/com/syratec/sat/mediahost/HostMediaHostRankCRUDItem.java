/*
 * Editable form of a media host rank record. The entity constructor copies its version, id and
 * rank, plus the host id reached through the domain host. The three-argument constructor, for new
 * records, leaves id and entityVersion null. trimStringFields does nothing.
 */
package com.syratec.sat.mediahost;

import com.syratec.inf.interfaces.MediaHostRankLocal;
import com.syratec.sat.crud.CRUDItemLongKey;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@ToString
@NoArgsConstructor
public class HostMediaHostRankCRUDItem implements CRUDItemLongKey {
	private String entityVersion;
	private Long id;
	private long rank;
	private long hostId;
	private long mediaHostId;

	public HostMediaHostRankCRUDItem(MediaHostRankLocal local) {
		this.entityVersion = local.getEntityVersion();
		this.id = local.getId();
		this.rank = local.getRank();
		this.hostId = local.getDomainHost().getHost().getId();
		this.mediaHostId = local.getMediaHost().getId();
	}

	public HostMediaHostRankCRUDItem(long hostId, long mediaHostId, long rank) {
		this.rank = rank;
		this.hostId = hostId;
		this.mediaHostId = mediaHostId;
	}

	@Override
	public void trimStringFields() {
	}
}
