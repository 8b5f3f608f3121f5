// ClubService: small local stand-in for the club web service (form POSTs under appservice.asmx/, appuserservice.asmx/) over club-data.json.
package clubservice

import com.google.gson.*
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.*
import java.text.SimpleDateFormat
import java.time.*
import java.util.*

object ClubService {
	private val gson = GsonBuilder().serializeNulls().disableHtmlEscaping().create()
	private val days = listOf("Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday", "Sunday")
	private var server: HttpServer? = null
	private var data = JsonObject()
	private val regs = mutableListOf<Reg>()

	// sid (ScheduleID) = EventID * 100000 + epoch day
	private class Reg(val user: Int, val sid: Int, val waitNo: Int, var moved: Boolean = false, var inAt: Long? = null) {
		val waiting get() = waitNo > 0 && !moved
	}

	@JvmStatic @JvmOverloads @Synchronized
	fun start(port: Int = 0): String {
		stop()
		data = JsonParser.parseString(File("stubs/clubservice/club-data.json").readText()).asJsonObject
		regs.clear(); load()
		server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0).apply {
			createContext("/") { ex ->
				val p = ex.requestURI.path
				val m = p.substringAfterLast('/')
				val (code, out) = try {
					val ok = p.endsWith((if (m.startsWith("AppUser") && m != "AppUserValidate") "/appuserservice.asmx/" else "/appservice.asmx/") + m)
					(if (ok) call(m, form(String(ex.requestBody.readBytes()))) else null)
						?.let { 200 to it } ?: (404 to obj("Message" to "Not found"))
				} catch (e: Exception) { 400 to obj("Message" to "$e") }
				val b = gson.toJson(out).toByteArray()
				ex.sendResponseHeaders(code, b.size.toLong()); ex.responseBody.write(b); ex.close()
			}
			start()
		}
		return "http://127.0.0.1:${server!!.address.port}/"
	}

	@JvmStatic @Synchronized
	fun stop() { server?.stop(0); server = null }

	private val members get() = data.arr("Members")
	private val clubs get() = data.arr("Clubs")
	private val events get() = data.arr("Events")

	private fun load() {
		val today = LocalDate.now().toEpochDay()
		val now = (LocalTime.now().toSecondOfDay() / 300 * 5 - 10).coerceIn(0, 1389).toLong()
		events.find("Time", "now")?.put("Time" to "${LocalTime.MIN.plusMinutes(now)}")
		for (m in members.objs()) {
			m.put("DOB" to date(ms(LocalDate.parse(m.s("DOB")).atStartOfDay())))
			for (r in m.arr("Registrations")) {
				val day = today + r.int("Day")
				val ev = event(r.int("EventID"), day)!!
				book(m.int("AppUserID"), ev, day).inAt = if (r.s("CheckedIn") == "true") start(ev, day) else null
			}
			for (n in m.arr("Notifications").objs()) {
				n.put("SentAt" to System.currentTimeMillis() - 60000L * n.int("MinutesAgo"))
				val rv = n.get("Review") ?: continue
				val day = today + rv.int("Day")
				n.put("ScheduleID" to sid(rv, day), "ReviewDateHeader" to SimpleDateFormat("EEEE, MMMM d", Locale.US).format(ms(LocalDate.ofEpochDay(day).atStartOfDay())))
			}
		}
	}

	private fun call(m: String, f: Map<String, String>): Any? {
		fun i(k: String) = f[k]?.trim()?.takeIf { it.isNotEmpty() }?.toInt() ?: 0
		val uid = i("AppUserID")
		val me = members.find("AppUserID", uid)
		val club = clubs.find("OrganizationID", i("OrganizationID"))
		val net = i("NetworkID") == data.int("NetworkID")
		val now = System.currentTimeMillis()
		val today = LocalDate.now().toEpochDay()
		val dow = LocalDate.now().dayOfWeek.value - 1
		val sid = i("ScheduleID")
		val ev = event(sid / 100000, sid % 100000L)
		val none = JsonArray()
		val noUser = obj("AppUserID" to 0)
		val noMe = idValue(0, "No such member")
		return when (m) {
			"AppUserLogin" -> members.objs().firstOrNull {
				net && it.s("UserName") != null && f["Password"] == it.s("Password") &&
					listOf("UserName", "Email").any { k -> f["Login"]?.trim()?.equals(it.s(k), true) == true }
			}?.let { user(it.put("SessionID" to "${UUID.randomUUID()}")) } ?: noUser
			"AppUserLoginBarcode" -> members.find("MemberID", f["Barcode"])?.takeIf { net }?.let(::user) ?: noUser
			"AppUserUpdateNewMember" -> {
				val u = if (uid != 0) me else members.find("MemberID", f["MemberID"])
				val mid = f["MemberID"]?.trim().orEmpty()
				when {
					u == null || !net || !u.s("LastName").equals(f["LastName"]?.trim(), true) || mid != "" && mid != u.s("MemberID") -> noMe
					f["UserName"].isNullOrBlank() || f["Password"].isNullOrBlank() -> idValue(u.int("AppUserID"), "Enter a user name and password")
					else -> update(u, f - "LastName" - "MemberID")
				}
			}
			"GetOrganizations" -> if (net) clubs.objs().map(::org) else none
			"GetOrganizationsAsClubs" -> if (net) clubs.objs().map {
				org(it).put("Hours" to hours(it.arr("Hours")[0], dow)[0])
			} else none
			"GetOrganizationsByMember" -> clubs.objs().filter { me?.arr("Clubs")?.contains(it.get("OrganizationID")) == true }.map(::org)
			"GetOrganization" -> club?.let(::org)
			"GetOrganizationHours", "GetOrganizationHoursAllDays" -> club?.arr("Hours")?.map { h ->
				obj("HoursName" to h.s("Name"), "DayName" to days[dow], "Hours" to hours(h, dow)[0], "Hours1" to hours(h, dow).getOrNull(1)).apply {
					if (m.endsWith("Days")) days.forEachIndexed { k, n -> put(n + "Hours" to hours(h, k)[0], n + "Hours1" to hours(h, k).getOrNull(1)) }
				}
			} ?: none
			"GetOrganizationPromotions" -> club?.arr("Promotions") ?: none
			"GetAppBanner" -> club?.arr("Banners") ?: none
			"GetDepartmentImages" -> if (net) data.arr("Departments") else none
			"GetFamilyMembers" -> me?.arr("Family")?.mapNotNull { members.find("AppUserID", it) }?.map(::user) ?: none
			"GetUserInfoByAppUserId" -> me?.let(::user) ?: noUser
			"Logout" -> JsonObject().also { members.find("SessionID", f["SessionID"])?.remove("SessionID") }
			"UpdateUser", "UpdateUserDetails", "UpdateMemberId", "UpdateDeviceToken", "SetUserImage" -> when {
				me == null -> noMe
				mapOf("UpdateMemberId" to "MemberID", "UpdateDeviceToken" to "DeviceToken", "SetUserImage" to "FileName")[m]?.let { f[it].isNullOrBlank() } == true ->
					idValue(uid, "Missing value")
				else -> update(me, f + ("ProfileFileNameMobile" to f["FileName"].orEmpty()))
			}
			"AppUserValidate" -> if (me == null || f["Barcode"]?.trim() != me.s("MemberID")) noMe else idValue(uid, "Success")
			"GetCheckinCount" -> if (me == null) noMe else idValue(uid, "${me.int("TotalCheckIns")}")
			"ClubCheckIn" -> when {
				me == null -> noMe
				me.int("ClubInDay").toLong() == today -> idValue(uid, "Already checked in today")
				else -> idValue(uid, "Success").also {
					me.put("ClubInDay" to today, "TotalCheckIns" to me.int("TotalCheckIns") + 1)
					clubs.find("OrganizationID", me.int("FavoriteOrganizationID"))?.run { put("Present" to int("Present") + 1) }
				}
			}
			"GetUserNotifications" -> me?.arr("Notifications")?.objs()?.map { n ->
				val a = (now - n.get("SentAt").asLong) / 60000
				n.without("SentAt", "MinutesAgo", "Review").put("MessageTime" to when {
					a < 1 -> "now"; a < 60 -> "$a mins"; a < 1440 -> "${a / 60} hrs"; a < 2880 -> "1 day"; else -> "${a / 1440} days"
				})
			} ?: none
			"GetEventReviewInsert" -> if (ev == null || sid % 100000 > today || i("Rating") !in 1..5) idValue(0, "No such class") else {
				data.arr("Reviews").add(obj("ScheduleID" to sid, "Rating" to i("Rating"), "Comment" to f["Comment"]))
				for (n in members.map { it.arr("Notifications") }) n.filter { it.int("ScheduleID") == sid }.forEach { n.remove(it) }
				idValue(data.arr("Reviews").size(), "Success")
			}
			"GetEventInstructorList" -> events.filter { it.int("EventGroupID") == i("EventGroupID") }
				.flatMap { it.arr("Instructors") }.distinct().mapNotNull { data.arr("Instructors").find("AppUserID", it) }
			"RemindPassword" -> members.find("Email", f["Email"])?.takeIf { it.s("UserName") != null }
				?.let { idValue(it.int("AppUserID"), "Success: e-mail sent") } ?: idValue(0, "Unknown e-mail")
			"DeleteAppUser" -> if (me == null) noMe else idValue(uid, "Success").also {
				regs.filter { it.user == uid }.forEach { unregister(it.sid, uid) }
				members.remove(me)
			}
			"GetDepartmentScheduleList" -> {
				val a = day(f["StartDate"])
				val b = day(f["EndDate"]).coerceIn(a + 1, a + 31)
				val dep = i("DepartmentID")
				val list = (a until b).flatMap { day ->
					events.filter { it.s("OrganizationID") == club?.s("OrganizationID") && (dep == 0 || it.int("DepartmentID") == dep) }
						.mapNotNull { event(it.int("EventID"), day) }.map { occurrence(it, day, uid) }
				}
				obj("ScheduleResultList" to list.sortedBy { it.s("ScheduleDate") }, "BannerText" to club?.arr("Banners")?.firstOrNull()?.s("BannerText"))
			}
			"GetScheduleList" -> regs.filter { it.user == uid && it.sid % 100000 >= today }
				.map { occurrence(event(it.sid / 100000, it.sid % 100000L)!!, it.sid % 100000L, uid).put("ScheduleID" to "${it.sid}") }.sortedBy { it.s("ScheduleDate") }
			"SetUserFavoriteActivity" -> {
				val id = events.find("EventID", i("EventID"))?.get("EventID")
				val on = f["IsFavorite"] == "true"
				if (me == null || id == null) idValue(0, "False")
				else idValue(id, if (on) "True" else "False").also { me.arr("Favorites").run { remove(id); if (on) add(id) } }
			}
			"RegisterForEvent" -> {
				val day = day(f["ScheduleDate"])
				val e = event(i("EventID"), day)
				val st = e?.let { start(it, day) } ?: 0L
				val r = e?.let { reg(sid(it, day), uid) }
				when {
					me == null || e == null -> inserted(0, 0, "Class not found")
					r != null -> inserted(r.sid, waitNo(r), if (r.waiting) "Waitlisted" else "Registered")
					now !in st - 3 * 86400000 until end(e, st) -> inserted(0, 0, "Registration is closed")
					else -> book(uid, e, day).let { inserted(it.sid, waitNo(it), if (it.waiting) "Added to waitlist" else "Registered") }
				}
			}
			"UnregisterFromSchedule" -> unregister(sid, uid)
			"CheckInSchedule" -> {
				val r = reg(sid, uid)
				val st = ev?.let { start(it, sid % 100000L) } ?: 0L
				when {
					r == null || ev == null || me == null -> idValue(0, "Not registered")
					r.inAt != null -> idValue(0, "Already checked in")
					now !in st - 3600000 until end(ev, st) -> idValue(0, "Check-in is closed")
					else -> idValue(sid, "Success").also { r.inAt = now; me.put("TotalCheckIns" to me.int("TotalCheckIns") + 1) }
				}
			}
			else -> null
		}
	}

	private fun user(m: JsonObject) = m.without("Password", "Family", "Favorites", "Clubs", "Registrations", "Notifications", "ClubInDay").put(
		"NetworkUserName" to m.s("UserName"), "UserName" to m.s("UserName").orEmpty(), "TotalFavorites" to m.arr("Favorites").size(),
		"RewardExpirationDate" to date(ms(LocalDate.now().withDayOfYear(1).plusYears(1).atStartOfDay()) - 1))

	private fun update(m: JsonObject, f: Map<String, String>): List<JsonObject> {
		val home = f["HomeClubID"]?.toIntOrNull() ?: 0
		fun taken(k: String) = members.find(k, f[k]?.takeIf { it.isNotBlank() }).let { it != null && it !== m }
		val dob = f["DOB"]?.takeIf { it.isNotBlank() }?.let { date(SimpleDateFormat("MM/dd/yy").apply { isLenient = false }.parse(it).time) }
		return idValue(m.int("AppUserID"), when {
			taken("UserName") || taken("MemberID") -> "User name or member ID taken"
			home != 0 && clubs.find("OrganizationID", home) == null -> "No such club"
			else -> "Success".also {
				for (k in listOf("FirstName", "LastName", "UserName", "Password", "Email", "Phone", "MemberID", "DeviceToken", "ProfileFileNameMobile"))
					f[k]?.takeIf { it.isNotBlank() }?.let { m.put(k to if (k == "Password") it else it.trim()) }
				if (home != 0) m.put("FavoriteOrganizationID" to home)
				if (dob != null) m.put("DOB" to dob)
			}
		})
	}

	private fun org(c: JsonObject) = c.without().also { o ->
		val h = c.arr("Hours")[0]
		for ((k, n) in days.withIndex()) {
			val p = h.arr("Days")[k].asString.split(",").map { it.split("-") }
			val h24 = p[0][0] == "24h"
			for ((j, x) in listOf("", "1").withIndex()) o.put("${n}24Hours" to h24,
				"${n}Start$x" to p.getOrNull(j)?.get(0)?.replace("24h", "00:00")?.replace("closed", "Closed"),
				"${n}End$x" to p.getOrNull(j)?.getOrElse(1) { if (h24) "23:59" else "" })
		}
		o.put("HoursName" to h.s("Name"), "Open24Hours" to h.arr("Days").all { it.asString == "24h" },
			"CheckInCount" to c.int("Present") * 100 / c.int("Capacity"))
	}

	private fun hours(h: JsonElement, k: Int) = h.arr("Days")[k].asString.split(",")
		.map { when (it) { "24h" -> "Open 24 Hours"; "closed" -> "Closed"; else -> it.replace("-", " - ") } }

	// ---- classes; a day is an epoch day
	private fun day(mdy: String?) = LocalDate.parse(mdy, java.time.format.DateTimeFormatter.ofPattern("MM/dd/yyyy")).toEpochDay()
	private fun sid(ev: JsonElement, day: Long) = ev.int("EventID") * 100000 + day.toInt()
	private fun event(id: Int, day: Long) = events.find("EventID", id)?.takeIf { ('0' + LocalDate.ofEpochDay(day).dayOfWeek.value) in it.s("Days")!! }
	private fun start(ev: JsonElement, day: Long) = ms(LocalDate.ofEpochDay(day).atTime(LocalTime.parse(ev.s("Time"))))
	private fun end(ev: JsonElement, start: Long) = start + 60000L * ev.int("Minutes")
	private fun reg(sid: Int, uid: Int) = regs.firstOrNull { it.sid == sid && it.user == uid }
	private fun waitNo(r: Reg) = if (r.waiting) regs.filter { it.sid == r.sid && it.waiting }.indexOf(r) + 1 else r.waitNo

	private fun book(uid: Int, ev: JsonElement, day: Long): Reg {
		val l = regs.filter { it.sid == sid(ev, day) }
		val full = l.count { !it.waiting } >= ev.int("MaximumSignUp")
		return Reg(uid, sid(ev, day), if (full) l.count { it.waiting } + 1 else 0).also { regs += it }
	}

	private fun unregister(sid: Int, uid: Int): List<JsonObject> {
		val r = reg(sid, uid)
		regs.remove(r)
		if (r?.waiting == false) regs.firstOrNull { it.sid == sid && it.waiting }?.moved = true
		return listOf(obj("ScheduleID" to "${if (r == null) 0 else sid}", "WaitlistNumber" to "0", "Message" to if (r == null) "Not registered" else "Unregistered"))
	}

	private fun occurrence(ev: JsonObject, day: Long, uid: Int): JsonObject {
		val l = regs.filter { it.sid == sid(ev, day) }
		val r = l.firstOrNull { it.user == uid }
		val held = l.filter { !it.waiting }
		val st = start(ev, day)
		val now = System.currentTimeMillis()
		val pros = ev.arr("Instructors").mapNotNull { data.arr("Instructors").find("AppUserID", it) }
		val names = pros.map { "${it.s("FirstName")} ${it.s("LastName")}" }.ifEmpty { listOf("") }
		val dep = data.arr("Departments").find("DepartmentID", ev.int("DepartmentID"))
		val hm = SimpleDateFormat("hh:mm a", Locale.US)
		return ev.without("Days", "Time", "Minutes", "Instructors").put(
			"ScheduleID" to sid(ev, day), "OrganizationName" to clubs.find("OrganizationID", ev.int("OrganizationID")).s("OrganizationName"),
			"EventImageFileLargeLive" to dep.s("ImageURL"), "InstructorName" to names.joinToString(", "),
			"InstructorNameArray" to names, "InstructorPicsLiveArray" to pros.map { it.s("ProfileFileNameMobile") }.ifEmpty { listOf("") },
			"ScheduleDate" to date(st), "LocalTime" to hm.format(st), "LocalEndTime" to hm.format(end(ev, st)), "Duration" to "${ev.int("Minutes")} min",
			"RegistrationDate" to date(st - 3 * 86400000), "RegistrationOpen" to (now in st - 3 * 86400000 until end(ev, st)),
			"CheckInOpen" to (now in st - 3600000 until end(ev, st)), "ScheduleRegisterCount" to held.size,
			"ScheduleWaitListCount" to l.size - held.size, "TotalCheckIns" to l.count { it.inAt != null },
			"IsRegistered" to (r != null), "IsCheckedIn" to (r?.inAt != null), "WaitingListID" to r?.let(::waitNo), "MovedOffWaitlist" to (r?.moved == true),
			"CycleName" to if (ev.s("IsCycle") == "true" && r?.waiting == false) "Bike ${held.indexOf(r) + 1}" else null,
			"IsFavorite" to (members.find("AppUserID", uid)?.arr("Favorites")?.contains(ev.get("EventID")) == true))
	}

	private fun ms(t: LocalDateTime) = t.atZone(ZoneId.systemDefault()).toInstant().toEpochMilli()
	private fun date(ms: Long) = "/Date($ms)/"
	private fun idValue(id: Any, v: String) = listOf(obj("ID" to "$id", "Value" to v))
	private fun inserted(sid: Int, wait: Int, msg: String) = listOf(obj("ScheduleID" to sid, "WaitlistNumber" to wait, "Message" to msg))
	private fun obj(vararg kv: Pair<String, Any?>) = JsonObject().put(*kv)
	private fun JsonObject.put(vararg kv: Pair<String, Any?>) = apply { for ((k, v) in kv) add(k, gson.toJsonTree(v)) }
	private fun JsonObject.without(vararg k: String) = deepCopy().apply { (k.toList() + listOf("Hours", "Promotions", "Banners", "Capacity", "Present")).forEach { remove(it) } }
	private fun JsonElement.arr(k: String): JsonArray = asJsonObject.getAsJsonArray(k) ?: JsonArray().also { asJsonObject.add(k, it) }
	private fun JsonArray.objs() = map { it.asJsonObject }
	private fun JsonArray.find(k: String, v: Any?) = objs().firstOrNull { v != null && it.s(k).equals("$v".trim(), true) }
	private fun JsonElement?.s(k: String) = (this as? JsonObject)?.get(k)?.takeUnless { it.isJsonNull }?.asString
	private fun JsonElement?.int(k: String) = s(k)?.toDouble()?.toInt() ?: 0
	private fun form(q: String?) = q.orEmpty().split("&").filter { it.isNotEmpty() }
		.associate { URLDecoder.decode(it.substringBefore("="), "UTF-8") to URLDecoder.decode(it.substringAfter("=", ""), "UTF-8") }
}
