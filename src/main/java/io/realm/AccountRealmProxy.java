/*
 * Maps Account objects onto a stored table whose string primary-key column is 'mobile' and whose
 * link column 'user' points to a User row. The static helpers copy plain Account objects into a
 * Realm, build detached snapshots, check an existing table against the expected two-column layout
 * and declare the schema. A proxy instance reads and writes its row through the column indices in
 * AccountColumnInfo and the ProxyState that c() fills from the thread's shared object context. The
 * copy helpers share one map from each source object to its result, so an object reached twice is
 * stored once and reference cycles end.
 */
package io.realm;

import com.melsarix.mutually.account.bean.Account;
import com.melsarix.mutually.account.bean.User;

import io.realm.exceptions.RealmException;
import io.realm.exceptions.RealmMigrationNeededException;
import io.realm.ColumnInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Row;
import io.realm.internal.SharedRealm;
import io.realm.internal.Table;
import io.realm.log.RealmLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AccountRealmProxy
  extends Account
  implements a_2, RealmObjectProxy
{
  /**
   * Built once in the static block as an unmodifiable list, in the order mobile, then user.
   */
  private static final List<String> FIELD_NAMES;
  /**
   * Column indices for this proxy's table, taken from the object context in c().
   */
  private AccountColumnInfo columnInfo;
  /**
   * Null until c() runs, and c() does nothing once it is set.
   */
  private ProxyState<Account> proxyState;

  static
  {
    ArrayList localArrayList = new ArrayList();
    localArrayList.add("mobile");
    localArrayList.add("user");
    FIELD_NAMES = Collections.unmodifiableList(localArrayList);
  }

  AccountRealmProxy()
  {
    this.proxyState.f();
  }

  /**
   * The map is checked first, so a source already copied returns its earlier result. The new
   * Account is keyed by the source's mobile value.
   */
  public static Account copy(Realm paramRealm, Account paramAccount, boolean paramBoolean, Map<RealmModel, RealmObjectProxy> paramMap)
  {
    RealmObjectProxy localRealmObjectProxy = paramMap.get(paramAccount);
    if (localRealmObjectProxy != null)
      return (Account)localRealmObjectProxy;
    Account localAccount = paramRealm.a(Account.class, ((a_2)paramAccount).a(), false, Collections.emptyList());
    // Recorded before the user is copied, so a link that leads back to this account finds this
    // result in the map instead of recursing forever.
    paramMap.put(paramAccount, (RealmObjectProxy)localAccount);
    User localUser = ((a_2)paramAccount).b();
    if (localUser != null)
    {
      User localUser2 = (User)paramMap.get(localUser);
      if (localUser2 != null)
        ((a_2)localAccount).a(localUser2);
      else
        ((a_2)localAccount).a(UserRealmProxy.a(paramRealm, localUser, paramBoolean, paramMap));
    }
    else
    {
      ((a_2)localAccount).a((User)null);
    }
    return localAccount;
  }

  /**
   * Rejects a proxy whose instance has a different c field from the target. Returns the input
   * unchanged when its instance's f() value equals the target's, and reuses any result already in
   * the map.
   */
  public static Account copyOrUpdate(Realm paramRealm, Account paramAccount, boolean paramBoolean, Map<RealmModel, RealmObjectProxy> paramMap)
  {
    if (((paramAccount instanceof RealmObjectProxy)) && (((RealmObjectProxy)paramAccount).i_().a() != null) && (((RealmObjectProxy)paramAccount).i_().a().c != paramRealm.c))
      throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
    if (((paramAccount instanceof RealmObjectProxy)) && (((RealmObjectProxy)paramAccount).i_().a() != null) && (((RealmObjectProxy)paramAccount).i_().a().f().equals(paramRealm.f())))
      return paramAccount;
    // The shared context hands the found row and column info to the proxy built below, and the
    // finally block calls f() on it even if that step throws.
    BaseRealm.RealmObjectContext localObjectContext = (BaseRealm.RealmObjectContext)BaseRealm.g_3.get();
    RealmObjectProxy localRealmObjectProxy = paramMap.get(paramAccount);
    if (localRealmObjectProxy != null)
      return (Account)localRealmObjectProxy;
    AccountRealmProxy localAccountRealmProxy = null;
    boolean bool = paramBoolean;
    // With the update flag, the row is looked up by primary key, using j for a null key and
    // a(column, key) otherwise. A result of -1 means no row, so the flag drops to false and a
    // fresh copy is made. For example, mobile "555" found at row 7 yields a proxy over row 7 whose
    // user link is then replaced.
    if (bool)
    {
      Table localTable = paramRealm.c(Account.class);
      long l1 = localTable.e();
      String str = ((a_2)paramAccount).a();
      long l2;
      if (str == null)
        l2 = localTable.j(l1);
      else
        l2 = localTable.a(l1, str);
      if (l2 != -1L)
      {
        try
        {
          localObjectContext.a(paramRealm, localTable.e(l2), paramRealm.f.b(Account.class), false, Collections.emptyList());
          // Constructed while the context still holds the found row, before the finally block
          // releases it.
          localAccountRealmProxy = new AccountRealmProxy();
          paramMap.put(paramAccount, localAccountRealmProxy);
        }
        finally
        {
          localObjectContext.f();
        }
      }
      else
      {
        bool = false;
      }
    }
    // Still true only when a matching row was found above.
    if (bool)
      return updateUser(paramRealm, localAccountRealmProxy, paramAccount, paramMap);
    return copy(paramRealm, paramAccount, paramBoolean, paramMap);
  }

  /**
   * The first int is the current depth and the second is the maximum, so null comes back past the
   * limit or for a null source. A cached copy made at the same or a shallower depth is reused as
   * is. One made deeper is reused, but its recorded depth is lowered and its fields are rewritten
   * so the shallower visit reaches further. For example, an account first met at depth 2 and met
   * again at depth 1 has its user handed on again at depth 2 instead of 3.
   */
  public static Account createDetachedCopy(Account paramAccount, int paramInt1, int paramInt2, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> paramMap)
  {
    if ((paramInt1 > paramInt2) || (paramAccount == null))
      return null;
    RealmObjectProxy.CacheData localCacheData = (RealmObjectProxy.CacheData)paramMap.get(paramAccount);
    if (localCacheData != null)
    {
      if (paramInt1 >= localCacheData.a)
        return (Account)localCacheData.b;
      Account localAccount = (Account)localCacheData.b;
      localCacheData.a = paramInt1;
      ((a_2)localAccount).a(((a_2)paramAccount).a());
      ((a_2)localAccount).a(UserRealmProxy.a(((a_2)paramAccount).b(), paramInt1 + 1, paramInt2, paramMap));
      return localAccount;
    }
    Account localAccount = new Account();
    // Cached before the user is handed on, so a cycle back to this account returns this copy.
    paramMap.put(paramAccount, new RealmObjectProxy.CacheData(paramInt1, localAccount));
    ((a_2)localAccount).a(((a_2)paramAccount).a());
    ((a_2)localAccount).a(UserRealmProxy.a(((a_2)paramAccount).b(), paramInt1 + 1, paramInt2, paramMap));
    return localAccount;
  }

  /**
   * Any mismatch throws RealmMigrationNeededException. Exactly two columns are expected; extra
   * columns pass only when the flag is true, and are then only logged. For example, three columns
   * with the flag false throws, while with the flag true it logs and goes on.
   */
  public static AccountColumnInfo validateTable(SharedRealm paramSharedRealm, boolean paramBoolean)
  {
    if (!paramSharedRealm.a("class_Account"))
      throw new RealmMigrationNeededException(paramSharedRealm.g(), "The 'Account' class is missing from the schema for this Realm.");
    Table localTable = paramSharedRealm.b("class_Account");
    long l1 = localTable.c();
    if (l1 != 2L)
    {
      if (l1 < 2L)
        throw new RealmMigrationNeededException(paramSharedRealm.g(), "Field count is less than expected - expected 2 but was " + l1);
      if (!paramBoolean)
        throw new RealmMigrationNeededException(paramSharedRealm.g(), "Field count is more than expected - expected 2 but was " + l1);
      RealmLog.a("Field count is more than expected - expected 2 but was %1$d", new Object[] { Long.valueOf(l1) });
    }
    HashMap localHashMap = new HashMap();
    // Builds a name-to-type map so each expected field can be checked for presence and type.
    for (long l2 = 0L; l2 < l1; l2 += 1L)
      localHashMap.put(localTable.b(l2), localTable.c(l2));
    AccountColumnInfo localAccountColumnInfo = new AccountColumnInfo(paramSharedRealm.g(), localTable);
    if (!localTable.f())
      throw new RealmMigrationNeededException(paramSharedRealm.g(), "Primary key not defined for field 'mobile' in existing Realm file. @PrimaryKey was added.");
    // The table's primary key must be the column resolved for mobile, or the message names the
    // column that holds it.
    if (localTable.e() != localAccountColumnInfo.mobileIndex)
      throw new RealmMigrationNeededException(paramSharedRealm.g(), "Primary Key annotation definition was changed, from field " + localTable.b(localTable.e()) + " to field " + "mobile");
    if (!localHashMap.containsKey("mobile"))
      throw new RealmMigrationNeededException(paramSharedRealm.g(), "Missing field 'mobile' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
    if (localHashMap.get("mobile") != RealmFieldType.STRING)
      throw new RealmMigrationNeededException(paramSharedRealm.g(), "Invalid type 'String' for field 'mobile' in existing Realm file.");
    if (!localTable.a(localAccountColumnInfo.mobileIndex))
      throw new RealmMigrationNeededException(paramSharedRealm.g(), "@PrimaryKey field 'mobile' does not support null values in the existing Realm file. Migrate using RealmObjectSchema.setNullable(), or mark the field as @Required.");
    if (!localTable.i(localTable.a("mobile")))
      throw new RealmMigrationNeededException(paramSharedRealm.g(), "Index not defined for field 'mobile' in existing Realm file. Either set @Index or migrate using io.realm.internal.Table.removeSearchIndex().");
    if (!localHashMap.containsKey("user"))
      throw new RealmMigrationNeededException(paramSharedRealm.g(), "Missing field 'user' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
    if (localHashMap.get("user") != RealmFieldType.OBJECT)
      throw new RealmMigrationNeededException(paramSharedRealm.g(), "Invalid type 'User' for field 'user'");
    if (!paramSharedRealm.a("class_User"))
      throw new RealmMigrationNeededException(paramSharedRealm.g(), "Missing class 'class_User' for field 'user'");
    Table localTable2 = paramSharedRealm.b("class_User");
    // The link column must target the class_User table; otherwise both table names are reported.
    if (!localTable.d(localAccountColumnInfo.userIndex).a(localTable2))
      throw new RealmMigrationNeededException(paramSharedRealm.g(), "Invalid RealmObject for field 'user': '" + localTable.d(localAccountColumnInfo.userIndex).j() + "' expected - was '" + localTable2.j() + "'");
    return localAccountColumnInfo;
  }

  /**
   * Only the user link is rewritten, because mobile is the key the row was found by. The flag
   * passed on for an uncopied user is always true.
   */
  static Account updateUser(Realm paramRealm, Account paramAccount1, Account paramAccount2, Map<RealmModel, RealmObjectProxy> paramMap)
  {
    User localUser1 = ((a_2)paramAccount2).b();
    if (localUser1 != null)
    {
      User localUser2 = (User)paramMap.get(localUser1);
      if (localUser2 != null)
        ((a_2)paramAccount1).a(localUser2);
      else
        ((a_2)paramAccount1).a(UserRealmProxy.a(paramRealm, localUser1, true, paramMap));
    }
    else
    {
      ((a_2)paramAccount1).a((User)null);
    }
    return paramAccount1;
  }

  public static String getTableName()
  {
    return "class_Account";
  }

  @Override
  public ProxyState<?> i_()
  {
    return this.proxyState;
  }

  /**
   * Takes every value from the thread's object context, so it must run while that context holds
   * this object's row and column info.
   */
  @Override
  public void c()
  {
    if (this.proxyState != null)
      return;
    BaseRealm.RealmObjectContext localObjectContext = (BaseRealm.RealmObjectContext)BaseRealm.g_3.get();
    this.columnInfo = ((AccountColumnInfo)localObjectContext.c());
    this.proxyState = new ProxyState(this);
    this.proxyState.a(localObjectContext.a());
    this.proxyState.a(localObjectContext.b());
    this.proxyState.a(localObjectContext.d());
    this.proxyState.a(localObjectContext.e());
  }

  @Override
  public String a()
  {
    this.proxyState.a().e();
    return this.proxyState.b().k(this.columnInfo.mobileIndex);
  }

  @Override
  public void a(String paramString)
  {
    if (this.proxyState.e())
      return;
    this.proxyState.a().e();
    throw new RealmException("Primary key field 'mobile' cannot be changed after object was created.");
  }

  @Override
  public User b()
  {
    this.proxyState.a().e();
    if (this.proxyState.b().a(this.columnInfo.userIndex))
      return null;
    return this.proxyState.a().a(User.class, this.proxyState.b().m(this.columnInfo.userIndex), false, Collections.emptyList());
  }

  @Override
  public void a(User paramUser)
  {
    if (this.proxyState.e())
    {
      if (!this.proxyState.c())
        return;
      if (this.proxyState.d().contains("user"))
        return;
      User localObject = paramUser;
      // an unmanaged value is copied into this Realm first
      if ((paramUser != null) && (!RealmObject.b(paramUser)))
        localObject = ((Realm)this.proxyState.a()).a(paramUser);
      Row localRow = this.proxyState.b();
      if (localObject == null)
      {
        localRow.o(this.columnInfo.userIndex);
        return;
      }
      if (!RealmObject.a(localObject))
        throw new IllegalArgumentException("'value' is not a valid managed object.");
      if (((RealmObjectProxy)localObject).i_().a() != this.proxyState.a())
        throw new IllegalArgumentException("'value' belongs to a different Realm.");
      localRow.b().b(this.columnInfo.userIndex, localRow.c(), ((RealmObjectProxy)localObject).i_().b().c(), true);
      return;
    }
    this.proxyState.a().e();
    Row localRow;
    if (paramUser == null)
    {
      localRow = this.proxyState.b();
      localRow.o(this.columnInfo.userIndex);
      return;
    }
    if ((!RealmObject.b(paramUser)) || (!RealmObject.a(paramUser)))
      throw new IllegalArgumentException("'value' is not a valid managed object.");
    if (((RealmObjectProxy)paramUser).i_().a() != this.proxyState.a())
      throw new IllegalArgumentException("'value' belongs to a different Realm.");
    localRow = this.proxyState.b();
    localRow.b(this.columnInfo.userIndex, ((RealmObjectProxy)paramUser).i_().b().c());
  }

  /**
   * Returns the existing Account schema when there is one. Otherwise it creates the User schema
   * first if that is missing, so the user link has a target.
   */
  public static RealmObjectSchema createSchema(RealmSchema paramRealmSchema)
  {
    if (!paramRealmSchema.c("Account"))
    {
      RealmObjectSchema localRealmObjectSchema = paramRealmSchema.b("Account");
      localRealmObjectSchema.b("mobile", RealmFieldType.STRING, true, true, false);
      if (!paramRealmSchema.c("User"))
        UserRealmProxy.a(paramRealmSchema);
      localRealmObjectSchema.b("user", RealmFieldType.OBJECT, paramRealmSchema.a("User"));
      return localRealmObjectSchema;
    }
    return paramRealmSchema.a("Account");
  }

  /**
   * Combines the instance's f() value, the table name and the row index, the same three values
   * equals compares. With both strings null, k = 31*527 = 16337 and n = 31*16337 = 506447, so row
   * 5 hashes to 506452.
   */
  @Override
  public int hashCode()
  {
    String str1 = this.proxyState.a().f();
    String str2 = this.proxyState.b().b().j();
    long l = this.proxyState.b().c();
    int j;
    if (str1 != null)
      j = str1.hashCode();
    else
      j = 0;
    int k = 31 * (j + 527);
    int m = str2 != null ? str2.hashCode() : 0;
    int n = 31 * (m + k);
    // Folds the 64-bit row index into 32 bits by XOR of its high and low halves.
    int i1 = (int)(l ^ l >>> 32);
    return n + i1;
  }

  /**
   * Two proxies are equal only when they are the same class with equal f() values, equal table
   * names and the same row index; null strings match only null.
   */
  @Override
  public boolean equals(Object paramObject)
  {
    if (this == paramObject)
      return true;
    if ((paramObject == null) || (getClass() != paramObject.getClass()))
      return false;
    AccountRealmProxy localAccountRealmProxy = (AccountRealmProxy)paramObject;
    String str1 = this.proxyState.a().f();
    String str2 = localAccountRealmProxy.proxyState.a().f();
    if (str1 != null ? !str1.equals(str2) : str2 != null)
      return false;
    String str3 = this.proxyState.b().b().j();
    String str4 = localAccountRealmProxy.proxyState.b().b().j();
    if (str3 != null ? !str3.equals(str4) : str4 != null)
      return false;
    return this.proxyState.b().c() == localAccountRealmProxy.proxyState.b().c();
  }

  /**
   * Holds the column indices for mobile and user and passes the same pairs to the base class as a
   * name-to-index map.
   */
  static final class AccountColumnInfo extends ColumnInfo
    implements Cloneable
  {
    public long mobileIndex;
    public long userIndex;

    AccountColumnInfo(String paramString, Table paramTable)
    {
      HashMap localHashMap = new HashMap(2);
      // Each index comes from the base helper a, called with the class and field name; each is
      // then stored under its field name.
      this.mobileIndex = a(paramString, paramTable, "Account", "mobile");
      localHashMap.put("mobile", Long.valueOf(this.mobileIndex));
      this.userIndex = a(paramString, paramTable, "Account", "user");
      localHashMap.put("user", Long.valueOf(this.userIndex));
      a(localHashMap);
    }

    @Override
    public final void a(ColumnInfo paramColumnInfo)
    {
      AccountColumnInfo localAccountColumnInfo = (AccountColumnInfo)paramColumnInfo;
      this.mobileIndex = localAccountColumnInfo.mobileIndex;
      this.userIndex = localAccountColumnInfo.userIndex;
      a(localAccountColumnInfo.c());
    }

    @Override
    public ColumnInfo b()
    {
      return clone();
    }

    @Override
    public final AccountColumnInfo clone()
    {
      return (AccountColumnInfo)super.b();
    }
  }
}
