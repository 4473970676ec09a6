/*
 * Turns stored quotation entities into the view-data holders for the details screen. transform
 * builds a QuotationDetailsInfo from the quotation and its additional info. transformEquity builds
 * an EquityDetailsInfo from the dividends and the equity additional info. Both methods are static
 * and keep no state.
 */
package ru.ralvoza.space.activities.quotations.details.viewdata;

import android.text.TextUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Collections;

import ru.ralvoza.space.database.entitiy.QuotationAdditionalEntity;
import ru.ralvoza.space.database.entitiy.QuotationEntity;
import ru.ralvoza.space.network.responses.QuotationsDivsInfo;
import ru.ralvoza.space.utilities.CollectionUtils;

public class QuotationDetailsInfoTransformer {

	public static QuotationDetailsInfo transform(QuotationEntity quotation) {
		// Returns null both for a missing quotation and for one without additional info, so
		// callers must check for null.
		if (quotation == null) {
			return null;
		}

		if (quotation.getAdditionalInfo() == null) {
			return null;
		}

		QuotationAdditionalEntity additionalInfo = quotation.getAdditionalInfo();

		QuotationDetailsInfo detailsInfo = new QuotationDetailsInfo();

		if (additionalInfo.getYldToWorst() != null) {
			// Only this value is rounded, by dividing by one at scale 2 with HALF_UP, e.g. 3.14159
			// gives 3.14 and 2.675 gives 2.68; a null value is left unset.
			detailsInfo.setYldToWorst(additionalInfo.getYldToWorst().divide(BigDecimal.ONE, 2, RoundingMode.HALF_UP));
		}
		detailsInfo.setYldYtmMid(additionalInfo.getYldYtmMid());
		detailsInfo.setPxAsk(additionalInfo.getPxAsk());
		detailsInfo.setPxBid(additionalInfo.getPxBid());
		detailsInfo.setRtgComposite(additionalInfo.getRtgComposite());
		detailsInfo.setMaturity(additionalInfo.getMaturity());
		detailsInfo.setNextCpnDate(additionalInfo.getNextCpnDate());
		detailsInfo.setIntAcc(additionalInfo.getIntAcc());
		detailsInfo.setCpn(additionalInfo.getCpn());
		detailsInfo.setMinPiece(additionalInfo.getMinPiece());
		// An empty or null frequency string becomes null, text such as "2" becomes 2, and
		// non-numeric text throws NumberFormatException.
		detailsInfo.setCpnFreq(TextUtils.isEmpty(additionalInfo.getCpnFreq()) ? null : Integer.valueOf(Integer.parseInt(additionalInfo.getCpnFreq())));
		detailsInfo.setDurAdjMid(additionalInfo.getDurAdjMid());

		detailsInfo.setCurrencyCode(quotation.getCurrency());
		// Falls back to the currency code when no symbol is stored.
		detailsInfo.setCurrencySymbol(quotation.getCurrencySymbol() != null
				? quotation.getCurrencySymbol() : quotation.getCurrency());
		detailsInfo.setCrncy(additionalInfo.getCrncy());
		detailsInfo.setLastPrice(additionalInfo.getLastPrice());

		return detailsInfo;
	}

	public static EquityDetailsInfo transformEquity(QuotationEntity entity) {
		// Unlike transform, only a null entity gives null; missing dividends or equity info just
		// leave those fields null.
		if (entity == null) {
			return null;
		}

		EquityDetailsInfo equityDetailsInfo = new EquityDetailsInfo();

		if (entity.getDivsInfo() != null && !entity.getDivsInfo().isEmpty()) {
			// The dividends are mapped entry by entry, and the resulting list is then reversed in
			// place, e.g. source order A, B, C ends up as C, B, A.
			equityDetailsInfo.setDividendsInfoList(CollectionUtils.transform(entity.getDivsInfo(),
					QuotationDetailsInfoTransformer::transformDividends));
			Collections.reverse(equityDetailsInfo.getDividendsInfoList());
		}

		equityDetailsInfo.setCurrency(entity.getCurrencySymbol() != null
				? entity.getCurrencySymbol() : entity.getCurrency());

		if (entity.getEquityAdditionalInfo() != null) {
			// Copied without rounding, unlike the single rounded value in transform.
			equityDetailsInfo.setRealTimeHigh(entity.getEquityAdditionalInfo().getRealTImeHigh());
			equityDetailsInfo.setRealTimeLow(entity.getEquityAdditionalInfo().getRealTimeLow());
			equityDetailsInfo.setWeekHigh(entity.getEquityAdditionalInfo().getWeekHigh());
			equityDetailsInfo.setWeekLow(entity.getEquityAdditionalInfo().getWeekLow());
			equityDetailsInfo.setPeg(entity.getEquityAdditionalInfo().getPeg());
			equityDetailsInfo.setPeRatio(entity.getEquityAdditionalInfo().getPeRatio());
		}

		return equityDetailsInfo;
	}

	/**
	 * A null source entry maps to null, which CollectionUtils.transform leaves out of the list.
	 */
	private static DividendsAdditionalInfo transformDividends(QuotationsDivsInfo divs) {
		if (divs == null) {
			return null;
		}

		// Copies the four values as they are, with getPercentValue feeding the percent field.
		DividendsAdditionalInfo info = new DividendsAdditionalInfo();
		info.setDate(divs.getDate());
		info.setPercent(divs.getPercentValue());
		info.setValue(divs.getValue());
		info.setValueString(divs.getValueString());

		return info;
	}
}
