/*
 * Stand-in for the POS host (not part of this project): the one DAO base of the host's stand-in.
 * It keeps the shared Hibernate SessionFactory on an H2 database (URL in the system property
 * "pos.db.url", in-memory by default; schema by hbm2ddl update) and does the real reads and writes.
 */
package com.floreantpos.model.dao;

import com.floreantpos.model.*;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.function.Consumer;

import org.hibernate.Criteria;
import org.hibernate.Hibernate;
import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.hibernate.Transaction;
import org.hibernate.cfg.Configuration;
import org.hibernate.criterion.Criterion;
import org.hibernate.criterion.Restrictions;
import org.hibernate.engine.spi.SessionFactoryImplementor;
import org.hibernate.persister.entity.EntityPersister;

public class BaseDAO<T> {
	public static final String DB_URL_PROPERTY = "pos.db.url"; //$NON-NLS-1$
	private static final String DEFAULT_DB_URL = "jdbc:h2:mem:pos;DB_CLOSE_DELAY=-1;NON_KEYWORDS=VALUE,KEY,YEAR,MONTH,USER"; //$NON-NLS-1$

	static final Class<?>[] ENTITIES = { ActionHistory.class, Address.class, AttendenceHistory.class, Attribute.class, AttributeGroup.class,
			BalanceUpdateTransaction.class, BookingInfo.class, CashBreakdown.class, CashDrawer.class, ComboGroup.class, CookingInstruction.class,
			Course.class, CronJob.class, Currency.class, CustomPayment.class, Customer.class, CustomerGroup.class, DeclaredTips.class,
			DeliveryAddress.class, DeliveryCharge.class, DeliveryInstruction.class, Department.class, Discount.class, GiftCard.class,
			GlobalConfig.class, Gratuity.class, GratuityPaymentHistory.class, ImageResource.class, InventoryClosingBalance.class,
			InventoryLocation.class, InventoryStock.class, InventoryStockUnit.class, InventoryTransaction.class, InventoryUnit.class,
			InventoryUnitGroup.class, InventoryVendor.class, InventoryVendorItems.class, KitchenTicket.class, KitchenTicketItem.class,
			MenuCategory.class, MenuGroup.class, MenuItem.class, MenuItemInventoryStatus.class, MenuItemModifierPage.class,
			MenuItemModifierSpec.class, MenuItemSize.class, MenuModifier.class, MenuPage.class, MenuShift.class, ModifierGroup.class,
			Multiplier.class, OrderType.class, Outlet.class, PackagingUnit.class, PizzaCrust.class, PizzaPrice.class, PosTransaction.class,
			PriceRule.class, PriceShift.class, PriceTable.class, PriceTableItem.class, PrinterGroup.class, PurchaseOrder.class, Recepie.class,
			ReportGroup.class, SalesArea.class, Shift.class, ShopFloor.class, ShopFloorTemplate.class, ShopTable.class, ShopTableStatus.class,
			ShopTableType.class, SlideShowImage.class, StockCount.class, Store.class, StoreSession.class, StoreSessionControl.class, Tax.class,
			TaxGroup.class, Terminal.class, TerminalType.class, Ticket.class, TicketItem.class, User.class, UserPermission.class, UserType.class,
			VirtualPrinter.class, VoidItem.class, VoidReason.class };

	private static SessionFactory sessionFactory;

	private final Class<T> referenceClass;

	protected BaseDAO(Class<T> referenceClass) {
		this.referenceClass = referenceClass;
	}

	public static synchronized SessionFactory getSessionFactory() {
		if (sessionFactory == null) {
			Configuration configuration = new Configuration();
			configuration.setProperty("hibernate.connection.driver_class", "org.h2.Driver"); //$NON-NLS-1$ //$NON-NLS-2$
			configuration.setProperty("hibernate.connection.url", System.getProperty(DB_URL_PROPERTY, DEFAULT_DB_URL)); //$NON-NLS-1$
			configuration.setProperty("hibernate.connection.username", "sa"); //$NON-NLS-1$ //$NON-NLS-2$
			configuration.setProperty("hibernate.dialect", "org.hibernate.dialect.H2Dialect"); //$NON-NLS-1$ //$NON-NLS-2$
			configuration.setProperty("hibernate.hbm2ddl.auto", "update"); //$NON-NLS-1$ //$NON-NLS-2$
			configuration.setProperty("hibernate.max_fetch_depth", "0"); // eager links by their own selects: one result row per entity //$NON-NLS-1$ //$NON-NLS-2$
			for (Class<?> entity : ENTITIES) {
				configuration.addAnnotatedClass(entity);
			}
			sessionFactory = configuration.buildSessionFactory();
		}
		return sessionFactory;
	}

	static EntityPersister getPersister(Class<?> entityClass) {
		return getSessionFactory().unwrap(SessionFactoryImplementor.class).getMetamodel().entityPersister(entityClass);
	}

	public Session createNewSession() {
		return getSessionFactory().openSession();
	}

	public T get(Serializable id) {
		try (Session session = createNewSession()) {
			return session.get(referenceClass, id);
		}
	}

	public List<T> findAll() {
		return findBy();
	}

	@SuppressWarnings("unchecked")
	protected List<T> findBy(Criterion... criteria) {
		try (Session session = createNewSession()) {
			Criteria criteria2 = session.createCriteria(referenceClass);
			for (Criterion criterion : criteria) {
				criteria2.add(criterion);
			}
			return criteria2.list();
		}
	}

	/** The criteria to build on: rows updated after the time, where one is given. */
	protected static List<Criterion> updatedAfter(Date lastUpdateTime) {
		List<Criterion> criteria = new ArrayList<>();
		if (lastUpdateTime != null) {
			criteria.add(Restrictions.gt("lastUpdateTime", lastUpdateTime)); //$NON-NLS-1$
		}
		return criteria;
	}

	/** Loads the object's links and collections in place, from the database. */
	public T initialize(T object) {
		if (object == null) {
			return null;
		}
		try (Session session = createNewSession()) {
			session.refresh(object);
			for (Object value : getPersister(object.getClass()).getPropertyValues(object)) {
				Hibernate.initialize(value);
			}
		}
		return object;
	}

	public void save(T object) {
		write(session -> session.save(touch(object)));
	}

	public void update(T object) {
		write(session -> session.update(touch(object)));
	}

	public void saveOrUpdate(T object) {
		write(session -> session.saveOrUpdate(touch(object)));
	}

	public void delete(T object) {
		write(session -> session.delete(object));
	}

	/** Saves the whole list in one transaction; the flags say which times the save sets to now. */
	public void saveOrUpdateList(List<? extends T> list, boolean updateLastUpdateTime, boolean updateSyncTime) {
		if (list == null) {
			return;
		}
		write(session -> {
			for (T object : list) {
				if (object instanceof TimedModel) {
					((TimedModel) object).setUpdateLastUpdateTime(updateLastUpdateTime);
					((TimedModel) object).setUpdateSyncTime(updateSyncTime);
				}
				session.saveOrUpdate(touch(object));
			}
		});
	}

	protected static void write(Consumer<Session> work) {
		try (Session session = getSessionFactory().openSession()) {
			Transaction transaction = session.beginTransaction();
			try {
				work.accept(session);
				transaction.commit();
			} catch (RuntimeException e) {
				transaction.rollback();
				throw e;
			}
		}
	}

	protected static <O> O touch(O object) {
		if (object instanceof TimedModel) {
			((TimedModel) object).touch(new Date());
		}
		return object;
	}
}
