/*
 * Editable form model of a maintenance notice. It extends the search row with text, core hosts,
 * domains and role ids. It is created either empty with a given software version or from the
 * notice entity. The collections are final and the setters refill them in place, so references
 * held elsewhere stay valid. Domains are kept in a TreeSet ordered by NamedObjectComparator and
 * handed out only as copies, so changes to them must go through setDomains.
 */
package com.syratec.sat.notice;

import com.syratec.inf.interfaces.DomainLocal;
import com.syratec.inf.interfaces.NamedIdObject;
import com.syratec.inf.interfaces.NamedObjectComparator;
import com.syratec.inf.interfaces.NoticeLocal;
import com.syratec.inf.interfaces.RoleLocal;
import com.syratec.sat.AutoCoverage;
import com.syratec.sat.DomainHostUtils;
import com.syratec.sat.crud.CRUDItemLongKey;
import com.syratec.util.StrUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

@AutoCoverage(exclude = true)
public class NoticeItem extends NoticeSearchItem implements CRUDItemLongKey {

    private String text;
    private final List<NamedIdObject<Long>> coreHosts = new ArrayList<>();
    /**
     * Entries the comparator ranks as equal are stored once.
     */
    private final Set<DomainItem> domains = new TreeSet<>(NamedObjectComparator.getInstance());
    private final List<Long> userRoles = new ArrayList<>();
    private final String softwareVersion;

    NoticeItem(String softwareVersion) {
        this.softwareVersion = softwareVersion;
    }

    /**
     * The software version comes from the notice's provider. Core hosts are sorted with
     * NamedObjectComparator before they are stored.
     */
    NoticeItem(NoticeLocal notice) {
        super(notice);
        text = notice.getText();
        softwareVersion = notice.getProvider().getSoftwareVersion();
        final List<NamedIdObject<Long>> domainHosts = DomainHostUtils.getNamedIdObjects(notice.getDomainHosts());
        Collections.sort(domainHosts, NamedObjectComparator.getInstance());
        setCoreHosts(domainHosts);
        Collection<DomainItem> domains = new ArrayList<>();
        for (DomainLocal domain : notice.getDomains()) {
            domains.add(new DomainItem(domain));
        }
        setDomains(domains);
        for (RoleLocal role : notice.getRoles()) {
            userRoles.add(role.getId());
        }
    }

    @Override
    public void trimStringFields() {
        super.trimStringFields();
        text = StrUtils.nullTrimStr(text);
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getSoftwareVersion() {
        return softwareVersion;
    }

    /**
     * Returns the live list, so callers that change it change the item.
     */
    public Collection<NamedIdObject<Long>> getCoreHosts() {
        return coreHosts;
    }

    public void setCoreHosts(Collection<NamedIdObject<Long>> coreHosts) {
        this.coreHosts.clear();
        this.coreHosts.addAll(coreHosts);
    }

    /**
     * Returns a new list each call, so adding to or removing from it leaves the item unchanged.
     */
    public List<DomainItem> getDomains() {
        return new ArrayList<>(domains);
    }

    public void setDomains(Collection<DomainItem> domains) {
        this.domains.clear();
        this.domains.addAll(domains);
    }

    public List<Long> getUserRoles() {
        return userRoles;
    }

    public void setUserRoles(List<Long> userRoles) {
        this.userRoles.clear();
        this.userRoles.addAll(userRoles);
    }
}
