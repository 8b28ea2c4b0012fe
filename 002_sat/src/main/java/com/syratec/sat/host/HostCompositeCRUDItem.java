/*
 * Builds the editable model of a whole Host page from a HostLocal. The general section is always
 * filled. The sum-host and media-host lists, register groups and AC boards are filled only when
 * the host has the CORE role, and NASes are filled for every host. The injectable constructor lets
 * tests swap the general item factory, the rank readers and the board visitor. The id, string
 * trimming and software version all go through the general item.
 */
package com.syratec.sat.host;

import com.syratec.inf.HostRole;
import com.syratec.inf.interfaces.DomainHostLocal;
import com.syratec.inf.interfaces.HostLocal;
import com.syratec.inf.interfaces.MediaHostRankLocal;
import com.syratec.inf.interfaces.NASLocal;
import com.syratec.inf.interfaces.NamedIdObject;
import com.syratec.inf.interfaces.NamedObjectComparator;
import com.syratec.inf.interfaces.RegisterGroupLocal;
import com.syratec.inf.interfaces.SumHostRankLocal;
import com.syratec.sat.AutoCoverage;
import com.syratec.sat.crud.CRUDItem;
import com.syratec.telecom.interfaces.BoardCfgLocal;
import com.syratec.telecom.interfaces.BoardManufacture;
import com.google.common.annotations.VisibleForTesting;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.function.BiFunction;
import java.util.function.Function;
import java.util.function.Supplier;
import java.util.stream.Collectors;

import lombok.Data;
import lombok.Getter;
import lombok.RequiredArgsConstructor;
import lombok.Setter;
import lombok.ToString;

/**
 * Item for whole web-page Host
 */
@AutoCoverage
@Getter
@Setter
@ToString
public class HostCompositeCRUDItem implements CRUDItem<Long> {

  private HostGeneralCRUDItem generalItem;
  /**
   * The sum-host, media-host, register group and AC board lists stay empty for hosts without the
   * CORE role, because the loading constructor fills them only in that branch.
   */
  private List<NamedIdObject<Long>> sumHosts = new ArrayList<>();
  private List<NamedIdObject<Long>> mediaHosts = new ArrayList<>();
  private List<NamedIdObject<Long>> nases = new ArrayList<>();
  private List<RegisterGroupItem> registerGroups = new ArrayList<>();
  private List<NamedIdObject<Long>> acBoards = new ArrayList<>();

  /**
   * Lists start empty here; only the general item is created.
   */
  HostCompositeCRUDItem() {
    generalItem = new HostGeneralCRUDItem();
  }

  HostCompositeCRUDItem(String softwareVersion) {
    generalItem = new HostGeneralCRUDItem(softwareVersion);
  }

  HostCompositeCRUDItem(HostLocal local) {
    this(
        local,
        HostGeneralCRUDItem::new,
        HostCompositeCRUDItem::readHostRanks,
        SumHostRanksReader::new,
        MediaHostRanksReader::new,
        BoardManufacture::visit
    );
  }

  // visible for MOCKS in unit tests
  @VisibleForTesting
  HostCompositeCRUDItem(
      HostLocal local,
      Function<HostLocal, HostGeneralCRUDItem> generalItemFactory,
      BiFunction<DomainHostLocal, HostRanksReader, List<NamedIdObject<Long>>> ranksReader,
      Supplier<SumHostRanksReader> sumHostRanksReader,
      Supplier<MediaHostRanksReader> mediaHostRanksReader,
      IBoardManufactureVisitor bmVisitor
  ) {
    // The general item is built first and unconditionally, so getId and getSoftwareVersion work
    // for every host role.
    generalItem = generalItemFactory.apply(local);

    if (local.getRoleEnums().contains(HostRole.CORE)) {

      // A fresh reader comes from each supplier, and ranksReader turns the domain host's rank rows
      // into a list of name and id pairs ordered by rank.
      sumHosts.addAll(ranksReader.apply(local.getDomainHost(), sumHostRanksReader.get()));

      mediaHosts.addAll(ranksReader.apply(local.getDomainHost(), mediaHostRanksReader.get()));

      for (RegisterGroupLocal registerGroup : local.getDomainHost().getRegisterGroups()) {
        registerGroups.add(new RegisterGroupItem(registerGroup));
      }
      // Register groups are sorted with the shared named-object comparator, so their order does
      // not depend on the order the domain host returns them.
      Collections.sort(registerGroups, NamedObjectComparator.getInstance());

      // collect ACBoards
      final BoardManufacture.Visitor<BoardCfgLocal> visitor = new BoardManufactureVisitor(acBoards);
      for (BoardCfgLocal board : local.getBoardsCfgs()) {
        // bmVisitor dispatches on the board's manufacture code, and only boards for which it calls
        // audiocode end up in acBoards.
        bmVisitor.visit(board.getManuf(), visitor, board);
      }
      Collections.sort(acBoards, NamedObjectComparator.getInstance());
    }

    // collect NASes (plural from nas - NASes)
    for (NASLocal nas : local.getNases()) {
      nases.add(NamedIdObject.Factory.create(nas.getId(), nas.getName()));
    }
    // NASes are gathered outside the CORE check, so every host role gets its NAS list, sorted the
    // same way as the other named lists.
    Collections.sort(nases, NamedObjectComparator.getInstance());
  }

  public String getSoftwareVersion() {
    return generalItem.getSoftwareVersion();
  }

  /**
   * Rank rows are mapped to HostRankItem, sorted ascending by rank and then reduced to id and
   * name; for example rows ranked 3, 1, 2 come out in the order 1, 2, 3, with the rank value
   * itself dropped.
   */
  static <T> List<NamedIdObject<Long>> readHostRanks(
      DomainHostLocal domainHost, HostRanksReader<T> hostRanksReader
  ) {
    return hostRanksReader.getHostRanks(domainHost)
        .stream()
        .map(hostRanksReader::getHostRankItem)
        .sorted(Comparator.comparing(HostRankItem::getRank))
        .map(hostRank -> NamedIdObject.Factory.create(hostRank.getHostId(), hostRank.getHostName()))
        .collect(Collectors.toList());
  }

  @Override
  public void trimStringFields() {
    generalItem.trimStringFields();
  }

  @Override
  public Long getId() {
    return generalItem.getId();
  }

  @Override
  public void setId(Long id) {
    generalItem.setId(id);
  }

  @Data
  static final class HostRankItem {
    /**
     * The rank is kept only so readHostRanks can sort by it.
     */
    private final long hostId;
    private final String hostName;
    private final long rank;
  }

  /**
   * One rank type is adapted to the common shape: getHostRanks fetches the domain host's rows and
   * getHostRankItem extracts id, name and rank from one row.
   */
  interface HostRanksReader<T> {
    HostRankItem getHostRankItem(T hostRank);

    Collection<T> getHostRanks(DomainHostLocal domainHost);
  }

  /**
   * It reads the id and name from the rank's sum host, not from the rank row itself.
   */
  static class SumHostRanksReader implements HostRanksReader<SumHostRankLocal> {

    @Override
    public HostRankItem getHostRankItem(SumHostRankLocal hostRank) {
      return new HostRankItem(hostRank.getSumHost().getId(), hostRank.getSumHost().getName(), hostRank.getRank());
    }

    @Override
    public Collection<SumHostRankLocal> getHostRanks(DomainHostLocal domainHost) {
      return domainHost.getDomainSumHostRanks();
    }
  }

  static class MediaHostRanksReader implements HostRanksReader<MediaHostRankLocal> {

    @Override
    public HostRankItem getHostRankItem(MediaHostRankLocal hostRank) {
      return new HostRankItem(hostRank.getMediaHost().getId(), hostRank.getMediaHost().getName(), hostRank.getRank());
    }

    @Override
    public Collection<MediaHostRankLocal> getHostRanks(DomainHostLocal domainHost) {
      return domainHost.getDomainMediaHostRanks();
    }
  }

  /**
   * The visitor call sits behind this interface so tests can replace BoardManufacture::visit.
   */
  interface IBoardManufactureVisitor {
    <T> void visit(int manufacture, BoardManufacture.Visitor<T> visitor, T arg);
  }

  @Getter
  @RequiredArgsConstructor
  static class BoardManufactureVisitor implements BoardManufacture.Visitor<BoardCfgLocal> {

    /**
     * This is the same list the item owns, so additions made by the visitor land straight in
     * acBoards.
     */
    private final Collection<NamedIdObject<Long>> acBoards;

    @Override
    public void audiocode(BoardCfgLocal board) {
      // Only this audiocode callback is overridden, so boards of any other manufacture add
      // nothing.
      acBoards.add(NamedIdObject.Factory.create(board.getId(), board.getName()));
    }
  }
}
