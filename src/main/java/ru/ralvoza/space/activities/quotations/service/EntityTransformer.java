/*
 * Converts network quotation records into database entities by copying each field across, one
 * record or a whole list at a time. The nested additional info gets its own entity, while equity
 * info, dividend info and portfolio ids are set as received.
 */
package ru.ralvoza.space.activities.quotations.service;

import java.util.ArrayList;
import java.util.List;

import ru.ralvoza.space.database.entitiy.QuotationAdditionalEntity;
import ru.ralvoza.space.database.entitiy.QuotationEntity;
import ru.ralvoza.space.network.responses.QuotationAdditionalInfo;
import ru.ralvoza.space.network.responses.QuotationsInfo;

/**
 * Only static conversions; instances hold no state.
 */
@SuppressWarnings({"CodeBlock2Expr", "unused"})
public class EntityTransformer {

    // Null input gives null; otherwise each field is copied one to one with no checks or defaults.
    public static QuotationEntity transformToEntity(QuotationsInfo info){
        if(info == null)
            return null;

        QuotationEntity entity = new QuotationEntity();
        entity.setKey(info.getKey());
        entity.setPortfolioSum(info.getPortfolioSum());
        entity.setPortfolioCurrency(info.getPortfolioCurrency());
        entity.setPortfolioIncome(info.getPortfolioIncome());
        entity.setPortfolioRate(info.getPortfolioRate());
        entity.setName(info.getName());
        entity.setType(info.getType());
        entity.setTicker(info.getTicker());
        entity.setPortfolioTicker(info.getPortfolioTicker());
        entity.setIssuer(info.getIssuer());
        entity.setIsin(info.getIsin());
        entity.setCurrency(info.getCurrency());
        entity.setPrice(info.getPrice());
        entity.setChangeInCurrency(info.getChangeInCurrency());
        entity.setChangeInPercent(info.getChangeInPercent());
        entity.setFavorite(info.isFavorite());
        entity.setPortfolio(info.isPortfolio());
        entity.setCurrencySymbol(info.getCurrencySymbol());
        entity.setPortfolioCurrencySymbol(info.getPortfolioCurrencySymbol());
        entity.setHasPosts(info.isHasPosts());
        // The nested info goes through transformAdditional, so a missing block stays null on the
        // entity.
        entity.setAdditionalInfo(transformAdditional(info.getInfo()));
        // These values are handed to the setters without conversion.
        entity.setEquityAdditionalInfo(info.getEquityInfo());
        entity.setPortfolioCpIds(info.getPortfolioCpIds());
        entity.setPortfolioDate(info.getPortfolioDate());
        entity.setDivsInfo(info.getDivsInfo());
        return entity;
    }

    // Returns null for a null list and an empty list for an empty one; the input order is kept.
    public static List<QuotationEntity> transformToEntity(List<QuotationsInfo> info){
        if(info == null)
            return null;
        // Read once before the loop, so every entity from one response carries the same update
        // time.
        long updateAt = System.currentTimeMillis();
        List<QuotationEntity> entities = new ArrayList<>();
        for(QuotationsInfo item: info){
            QuotationEntity entity = transformToEntity(item);
            entity.setLastUpdateTime(updateAt);
            entities.add(entity);
        }
        return entities;
    }

    // Null gives null; otherwise each of the fourteen fields is copied unchanged.
    public static QuotationAdditionalEntity transformAdditional(QuotationAdditionalInfo info){
        if(info == null)
            return null;
        QuotationAdditionalEntity entity = new QuotationAdditionalEntity();
        entity.setYldYtmMid(info.getYldYtmMid());
        entity.setRtgComposite(info.getRtgComposite());
        entity.setYldToWorst(info.getYldToWorst());
        entity.setMaturity(info.getMaturity());
        entity.setNextCpnDate(info.getNextCpnDate());
        entity.setIntAcc(info.getIntAcc());
        entity.setLastPrice(info.getLastPrice());
        entity.setCpn(info.getCpn());
        entity.setMinPiece(info.getMinPiece());
        entity.setCpnFreq(info.getCpnFreq());
        entity.setDurAdjMid(info.getDurAdjMid());
        entity.setPxAsk(info.getPxAsk());
        entity.setPxBid(info.getPxBid());
        entity.setCrncy(info.getCrncy());
        return entity;
    }
}
