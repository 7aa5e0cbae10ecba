/*
 * Stand-in for the POS host (not part of this project): the host's DAO of PriceRule; BaseDAO does the work.
 */
package com.floreantpos.model.dao;

import com.floreantpos.model.Customer;
import com.floreantpos.model.Department;
import com.floreantpos.model.MenuItem;
import com.floreantpos.model.OrderType;
import com.floreantpos.model.PriceRule;
import com.floreantpos.model.PriceShift;
import com.floreantpos.model.PriceTableItem;
import com.floreantpos.model.SalesArea;

import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.hibernate.criterion.Restrictions;

public class PriceRuleDAO extends BaseDAO<PriceRule> {
	private static final PriceRuleDAO instance = new PriceRuleDAO();

	public PriceRuleDAO() {
		super(PriceRule.class);
	}

	public static PriceRuleDAO getInstance() {
		return instance;
	}

	public void saveOrUpdatePriceRuleList(List<PriceRule> list, boolean updateLastUpdateTime, boolean updateSyncTime) {
		saveOrUpdateList(list, updateLastUpdateTime, updateSyncTime);
	}

	/**
	 * The item's price in the price table of the rule that fits the order best: a rule fits where each of
	 * its criteria is empty or names the given one, and the rule with most criteria set wins. The item's
	 * own price where no rule fits or its table has no price for the item (and unit, where one is given).
	 */
	public Double getPrice(MenuItem menuItem, PriceShift priceShift, OrderType orderType, Department department, SalesArea salesArea,
			Customer customer, String unitCode) {
		if (menuItem == null) {
			return null;
		}
		PriceRule bestRule = null;
		int bestScore = -1;
		for (PriceRule rule : findAll()) {
			int score = match(rule.getPriceShiftId(), priceShift == null ? null : priceShift.getId());
			score = add(score, match(rule.getOrderTypeId(), orderType == null ? null : orderType.getId()));
			score = add(score, match(rule.getDepartmentId(), department == null ? null : department.getId()));
			score = add(score, match(rule.getSalesAreaId(), salesArea == null ? null : salesArea.getId()));
			score = add(score, match(rule.getCustomerId(), customer == null ? null : customer.getId()));
			if (score > bestScore) {
				bestRule = rule;
				bestScore = score;
			}
		}
		if (bestRule != null) {
			for (PriceTableItem item : PriceTableItemDAO.getInstance().findBy(Restrictions.eq("priceTableId", bestRule.getPriceTableId()), //$NON-NLS-1$
					Restrictions.eq("menuItemId", menuItem.getId()))) { //$NON-NLS-1$
				if (StringUtils.isBlank(unitCode) || unitCode.equals(item.getUnitCode())) {
					return item.getPrice();
				}
			}
		}
		return menuItem.getPrice();
	}

	/** -1 where the rule's criterion names another one, else 1 for a matched criterion and 0 for an empty one. */
	private static int match(String ruleValue, String value) {
		if (StringUtils.isBlank(ruleValue)) {
			return 0;
		}
		return ruleValue.equals(value) ? 1 : -1;
	}

	private static int add(int score, int match) {
		return score < 0 || match < 0 ? -1 : score + match;
	}
}
